/*
 * Abstract menu screen that draws MenuItems as rows under TextScreen's title, with a selected
 * index and up and down arrows. Only the items in the window [firstVisible, lastVisible) are
 * shown. The layout is computed in paint from the clip that TextScreen.paint leaves. UP, DOWN and
 * arrow taps move the selection, while FIRE or a tap on a row cycles that item's choice and
 * reports it through changeOption, which subclasses implement. paint stores each shown row's
 * bounds, which pointerPressed uses for hit tests.
 */
package com.caltalor.relapse.screens;

import com.caltalor.framework.common.Rect;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.TextAligner;
import com.caltalor.framework.util.DisplayManager;
import com.caltalor.relapse.GameOptions;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScrollableListScreen extends TextScreen {
	private MenuItem[] items;
	private int firstVisible;
	/**
	 * Exclusive end of the visible window.
	 */
	private int lastVisible;
	private int selected;
	private int itemCount;
	/**
	 * Starts at 0, so the first paint computes the layout.
	 */
	private int rowHeight;
	private int viewHeight;
	private int contentHeight;
	private int listTop;

	private Image downImage;
	private Image downDisabledImage;
	private Image downPressedImage;
	private Image upImage;
	private Image upDisabledImage;
	private Image upPressedImage;
	private Rect upArea;
	private Rect downArea;
	private boolean upHeld;
	private boolean downHeld;
	private boolean scrollable;

	public ScrollableListScreen(String title, String backgroundImage, boolean hasBackArrow) {
		this(title, null, backgroundImage, hasBackArrow);
	}

	public ScrollableListScreen(String title, MenuItem[] items, String backgroundImage, boolean hasBackArrow) {
		super(title, backgroundImage, hasBackArrow);
		setItems(items);
		// The images have no initialisers and are null here, so each is loaded once per instance.
		if(downImage == null) {
			downImage = DisplayManager.loadImage("down-arrow-enabled.png");
			downPressedImage = DisplayManager.loadImage("down-arrow-enabled-pressed.png");
			downArea = new Rect(185,151,202,168);
		}
		if(downDisabledImage == null) {
			downDisabledImage = DisplayManager.loadImage("down-arrow-disabled.png");
		}
		if(upImage == null) {
			upImage = DisplayManager.loadImage("up-arrow-enabled.png");
			upPressedImage = DisplayManager.loadImage("up-arrow-enabled-pressed.png");
			upArea = new Rect(168,151,184,168);
		}
		if(upDisabledImage == null) {
			upDisabledImage = DisplayManager.loadImage("up-arrow-disabled.png");
		}
	}

	/**
	 * Passing null keeps the previous itemCount (0 on a new screen). paint and pointerPressed use
	 * items.length, so items must be set before the first paint.
	 */
	public void setItems(MenuItem[] items) {
		this.items = items;
		if (items != null) {
			itemCount = items.length;
		}
	}

	protected void keyPressed(int keyCode) {
		switch(getGameAction(keyCode)) {
			case UP:
				moveUp();
				break;
			case DOWN:
				moveDown();
				break;
			case FIRE:
				cycleOption();
		}
		repaint();
	}

	/**
	 * Items with choices advance their index by one through setChoiceIndex. changeOption is called
	 * for every item, carrying its current index, text and title.
	 */
	protected void cycleOption() {
		MenuItem item = items[selected];
		if(item.getChoices() != null) {
			int value = item.getChoiceIndex();
			value++;
			item.setChoiceIndex(value);
		}
		changeOption(selected, items[selected].getText(),
			items[selected].getChoiceIndex(), items[selected].getTitle());
	}

	public abstract void changeOption(int index, String text, int choiceIndex, String title);

	/**
	 * True while items remain past the window. For example, with 10 items and window 0..5,
	 * lastVisible 5 is less than 10.
	 */
	public boolean canScrollDown() {
		return lastVisible < itemCount;
	}

	public boolean canScrollUp() {
		return firstVisible > 0;
	}

	/**
	 * The window shifts up on every press while firstVisible is above 0, even when the selection
	 * is not in the top row. For example, selected 3 in window 2..7 becomes selected 2 in window
	 * 1..6.
	 */
	protected void moveUp() {
		if (firstVisible > 0) {
			firstVisible--;
			lastVisible--;
		}
		selected--;
		if (selected < 0) {
			selected = 0;
		}
	}

	/**
	 * Stops at the last item. The window scrolls only when the selection reaches lastVisible, one
	 * past the last shown row. For example, in window 0..5, moving from 4 to 5 gives window 1..6.
	 */
	protected void moveDown() {
		if (selected + 1 >= itemCount) {
			return;
		}
		selected++;
		if (selected == lastVisible) {
			if (lastVisible >= itemCount) {
				return;
			}
			firstVisible++;
			lastVisible++;
		}
	}

	protected void paint(Graphics g) {
		super.paint(g);
		int clipX;
		int clipY;
		int clipWidth;
		int clipHeight;
		// Layout is recomputed only when the font height differs from the cached rowHeight.
		if (rowHeight != GameOptions.instance.getDefaultFont().getHeight()) {
			rowHeight = GameOptions.instance.getDefaultFont().getHeight();
			viewHeight = g.getClipHeight() - g.getClipY();
			contentHeight = items.length * rowHeight;
			if (contentHeight > viewHeight) {
				listTop = g.getClipY();
				// Rows are rowHeight + 3 pixels apart. For example, viewHeight 120 and rowHeight
				// 12 give 120 / 15 = 8 visible rows.
				lastVisible = viewHeight / (rowHeight + 3);
				scrollable = true;
			} else {
				// The list is centred vertically. For example, 4 items of 12 px in a view of 120
				// give listTop = clipY + 36.
				listTop = g.getClipY() + ((viewHeight - contentHeight) / 2);
				lastVisible = itemCount;
				scrollable = false;
			}
		}
		g.setColor(Color.black.toRgb());
		g.setFont(GameOptions.instance.getDefaultFont());

		for (int i = 0; i < items.length; ++i) {
			// Every item is reset first, so only rows in the current window carry bounds for
			// pointerPressed.
			items[i].displayed = false;
			items[i].bounds = null;
			if (i >= firstVisible && i < lastVisible) {
				
				g.setColor(Color.yellow.toRgb());
				// Mark the item as displayed and store its location.
				items[i].displayed = true;

				clipX = g.getClipX();
				clipY = listTop + ((rowHeight + 3) * (i - firstVisible));

				// Despite the names, these hold the right and bottom coordinates for the Rect, not
				// sizes.
				clipWidth = clipX + g.getClipWidth() - 1;
				clipHeight = clipY + rowHeight + 1;
				items[i].bounds = new Rect(clipX, clipY, clipWidth, clipHeight);

				// The selected row gets a blue outline and white text. Other rows keep yellow
				// text.
				if (selected == i) {
					g.setColor(Color.blue.toRgb());
					g.drawRect(g.getClipX(), listTop + ((rowHeight + 3) * (i - firstVisible)), g.getClipWidth() - 1, rowHeight + 1);
					g.setColor(Color.white.toRgb());
				}
				if (items[i].getChoices() != null) {
					String valueLabel = items[i].getChoices()[items[i].getChoiceIndex()];
					TextAligner.drawAligned(items[i].getText() + " : " + valueLabel,
						g,
						g.getClipX(),
						listTop + ((rowHeight + 3) * (i - firstVisible)) + 2,
						Graphics.TOP | Graphics.LEFT,
						1);
				} else {
					TextAligner.drawAligned(items[i].getText(),
						g,
						g.getClipX(),
						listTop + ((rowHeight + 3) * (i - firstVisible)) + 2,
						Graphics.TOP | Graphics.LEFT,
						1);
				}
			}
			// Runs inside the item loop. It draws the arrows at fixed positions under a
			// full-screen clip, then restores the list clip for the next row.
			if(scrollable) {
				clipX = g.getClipX();
				clipY = g.getClipY();
				clipWidth = g.getClipWidth();
				clipHeight = g.getClipHeight();
				g.setClip(0,0,getWidth(),getHeight());
				if(canScrollUp()) {
					if (upHeld) {
						g.drawImage(upPressedImage, 168, 151, Graphics.LEFT | Graphics.TOP);
					} else {
						g.drawImage(upImage, 168, 151, Graphics.LEFT | Graphics.TOP);
					}
				} else {
					g.drawImage(upDisabledImage, 168, 151, Graphics.LEFT | Graphics.TOP);
				}

				if(canScrollDown()) {
					if (downHeld) {
						g.drawImage(downPressedImage, 185, 151, Graphics.LEFT | Graphics.TOP);
					} else {
						g.drawImage(downImage, 185, 151, Graphics.LEFT | Graphics.TOP);
					}
				} else {
					g.drawImage(downDisabledImage, 185, 151, Graphics.LEFT | Graphics.TOP);
				}
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
		}
	}

	protected void pointerPressed(int x, int y) {
		// The super call handles TextScreen's back arrow before the list's own hit areas are
		// tested.
		super.pointerPressed(x,y);
		if(x >= upArea.getLeft() &&
			x <= upArea.getRight() &&
			y >= upArea.getTop() &&
			y <= upArea.getBottom()) {
			moveUp();
			upHeld = true;
		} else if(x >= downArea.getLeft() &&
			x <= downArea.getRight() &&
			y >= downArea.getTop() &&
			y <= downArea.getBottom()) {
			moveDown();
			downHeld = true;
		} else {
			// Rows with null bounds were not drawn in the last paint and cannot be tapped.
			for (int i = 0; i < items.length; ++i) {
				if(items[i].bounds == null) {
					continue;
				}
				Rect itemRect = items[i].bounds;
				if (x >= itemRect.getLeft() &&
					x <= itemRect.getRight() &&
					y >= itemRect.getTop() &&
					y <= itemRect.getBottom()) {
					selected = i;
					cycleOption();
					break;
				}
			}
		}
		repaint();
		serviceRepaints();
		// Holds the pressed arrow image for 200 ms, blocking the thread that delivered the event,
		// then redraws it released.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
		upHeld = false;
		downHeld = false;
		repaint();
		serviceRepaints();
	}
	protected void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		repaint();
	}
}
