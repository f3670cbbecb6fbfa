package belsara.bvb.neonspiraleffectsphotoeditor.InterFaceFol;

/**
 * Tap callback of the list adapters: OnMyClick1 receives the tapped position and its item.
 */
public interface BELSARA_OnMyCommonItem {
    void OnMyClick1(int position, Object item);

    void OnMyClick2(int position, Object item);
}
