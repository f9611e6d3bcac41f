package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;

import org.json.JSONObject;

class BulkImageSuccessListener
  implements ApiClient.OnSuccessListener
{
  final ShareItemCallback outer;
  final String desc;

  BulkImageSuccessListener(ShareItemCallback outer, String desc)
  {
    this.outer = outer;
    this.desc = desc;
  }

  /**
   * Like MultiImageSuccessListener, but the limit here is nine rather than eight, and hasImage is
   * left unchanged.
   */
  public void callback(JSONObject jsonObject) {
    if ((outer.outer.fragment.getActivity() == null) || (outer.outer.fragment.getActivity().isFinishing())) {
      return;
    }

    // At most nine images are used
    if (outer.itemTable.item_img_list.size() > 9) {
      // Empty img entries are skipped, so fewer than nine may be added. picList and
      // picIdList stay index-aligned.
      for (int i = 0; i < 9; i++)
        if (!TextUtils.isEmpty(outer.itemTable.item_img_list.get(i).img))
        {
          outer.outer.fragment.picList.add(outer.itemTable.item_img_list.get(i).img);
          outer.outer.fragment.picIdList.add(outer.itemTable.item_img_list.get(i).id);
        }
    }
    else for (int i = 0; i < outer.itemTable.item_img_list.size(); i++) {
        if (!TextUtils.isEmpty(outer.itemTable.item_img_list.get(i).img))
        {
          outer.outer.fragment.picList.add(outer.itemTable.item_img_list.get(i).img);
          outer.outer.fragment.picIdList.add(outer.itemTable.item_img_list.get(i).id);
        }
      }

    // This covers every entry of picList, including earlier ones. Missing ".jpg" suffixes
    // are appended, e.g. "p/1" becomes "p/1.jpg".
    for (int i = 0; i < outer.outer.fragment.picList.size(); i++)
    {
      if (((String)outer.outer.fragment.picList.get(i)).contains(".jpg"))
        outer.outer.fragment.picNormalList.add(outer.outer.fragment.picList.get(i));
      else
        outer.outer.fragment.picNormalList.add((String)outer.outer.fragment.picList.get(i) + ".jpg");
    }
    // One thread per URL. Each reads its entry by index when it starts running.
    for (int i = 0; i < outer.outer.fragment.picList.size(); i++)
      new Thread(new GetBitmapRunnable(this, i)).start();
  }
}
