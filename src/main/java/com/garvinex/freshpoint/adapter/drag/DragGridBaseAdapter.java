package com.garvinex.freshpoint.adapter.drag;

/**
 * Contract for grid adapters whose items can be reordered and hidden.
 */
public interface DragGridBaseAdapter {
	/**
	 * Moves the item at oldPosition to newPosition.
	 * @param oldPosition
	 * @param newPosition
	 */
	public void reorderItems(int oldPosition, int newPosition);

	/**
	 * Marks the item at the given position as hidden.
	 * @param hidePosition
	 */
	public void setHideItem(int hidePosition);

}
