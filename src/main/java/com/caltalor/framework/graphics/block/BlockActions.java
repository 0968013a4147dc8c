/*
 * Chooses the pipeline run when a board sprite is pressed: block sprites get select-all and
 * colored sprites get flood-fill, each with a fresh ChainRule. Any other sprite gets a no-op.
 * BlockSprite is tested first, so a sprite matching both types takes select-all.
 */
package com.caltalor.framework.graphics.block;

import com.caltalor.framework.graphics.sprite.AnimatedSprite;
import com.caltalor.framework.graphics.sprite.BlockSprite;
import com.caltalor.framework.graphics.sprite.ColoredSprite;
import com.caltalor.relapse.Pipeline;
import com.caltalor.relapse.action.FloodFillAction;
import com.caltalor.relapse.action.NoOpAction;
import com.caltalor.relapse.action.SelectAllAction;
import com.caltalor.relapse.rule.ChainRule;

public class BlockActions
{
	public static Pipeline actionFor(AnimatedSprite sprite)
	{
		if (sprite instanceof BlockSprite)
		{
			SelectAllAction action = new SelectAllAction();
			action.setRule(new ChainRule());
			
			return action;
		}
		else if (sprite instanceof ColoredSprite)
		{
			FloodFillAction action = new FloodFillAction();
			action.setRule(new ChainRule());
			
			return action;
		}
		
		return new NoOpAction();
	}
}
