package cn.sylatec.android.aspirin.ui.feed.adapter;

/**
 * Type codes are per adapter; article and article audio both send 1.
 */
public interface ItemActionListener {

  /**
   * Called on a long press with the item type, the item id and the adapter position.
   */
  void onItemAction(int type, int id, int position);
}
