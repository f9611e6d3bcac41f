/*
 * Handles a successful ApiClient reply for one item, without reading the JSON object. It reaches
 * the fragment through loadTask.timerTask. If the activity is gone, it does nothing. Otherwise it
 * appends the item's non-empty image names and ids to the fragment's lists and builds picList with
 * a ".jpg" suffix. It then starts one ItemImageRunnable thread per entry in bitmapArrayList.
 */
package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;

import org.json.JSONObject;

class ItemImageListener implements ApiClient.OnSuccessListener {
    final ItemLoadTask loadTask;
    final String desc;

    ItemImageListener(ItemLoadTask loadTask, String desc) {
        this.loadTask = loadTask;
        this.desc = desc;
    }

    @Override
    public void callback(JSONObject object) {
        // The check comes before any list is touched, so a reply that arrives after the screen
        // closes changes nothing.
        if (loadTask.timerTask.fragment.getActivity() == null || loadTask.timerTask.fragment.getActivity().isFinishing()) {
            return;
        }
        // at most nine images are taken from the item
        if (loadTask.itemTable.item_img_list.size() > 9) {
            int size = 9;
            for (int i = 0; i < size; i++) {
                // Empty names are skipped together with their ids, which keeps bitmapArrayList and
                // picIdList index-aligned. For example, twelve images with two empty among the
                // first nine add seven entries.
                if (!TextUtils.isEmpty(loadTask.itemTable.item_img_list.get(i).img)) {
                    loadTask.timerTask.fragment.bitmapArrayList.add(loadTask.itemTable.item_img_list.get(i).img);
                    loadTask.timerTask.fragment.picIdList.add(loadTask.itemTable.item_img_list.get(i).id);
                }
            }
        } else {
            for (int i = 0; i < loadTask.itemTable.item_img_list.size(); i++) {
                if (!TextUtils.isEmpty(loadTask.itemTable.item_img_list.get(i).img)) {
                    loadTask.timerTask.fragment.bitmapArrayList.add(loadTask.itemTable.item_img_list.get(i).img);
                    loadTask.timerTask.fragment.picIdList.add(loadTask.itemTable.item_img_list.get(i).id);
                }
            }
        }
        // picture names always end in ".jpg"
        for (int n = 0; n < loadTask.timerTask.fragment.bitmapArrayList.size(); n++) {
            // contains matches ".jpg" anywhere in the name, so such a name is copied unchanged.
            if (((String) loadTask.timerTask.fragment.bitmapArrayList.get(n)).contains(".jpg")) {
                loadTask.timerTask.fragment.picList.add(loadTask.timerTask.fragment.bitmapArrayList.get(n));
            } else {
                loadTask.timerTask.fragment.picList.add(loadTask.timerTask.fragment.bitmapArrayList.get(n) + ".jpg");
            }

        }
        for (int k = 0; k < loadTask.timerTask.fragment.bitmapArrayList.size(); k++) {
            // Each thread receives its index k, which refers to the same position in the
            // fragment's lists.
            new Thread(new ItemImageRunnable(this, k)).start();
        }
    }
}
