package com.syveren.app.fragment.home;

import android.text.TextUtils;

import com.alrono.api.ApiClient;

import org.json.JSONObject;

class MultiImageSuccessListener
  implements ApiClient.OnSuccessListener
{
  final ShareItemCallback outer;
  final String desc;
  final String itemId;

  MultiImageSuccessListener(ShareItemCallback outer, String desc, String itemId)
  {
    this.outer = outer;
    this.desc = desc;
    this.itemId = itemId;
  }

  /**
   * Collects the item's image URLs into the fragment's lists, then starts one getPingBitmap thread
   * per URL.
   */
  public void callback(JSONObject jsonObject) {
    if ((outer.outer.fragment.getActivity() == null) || (outer.outer.fragment.getActivity().isFinishing())) {
      return;
    }

    // hasImage is true for any non-empty list, even when every img in it is empty.
    if (outer.itemTable.item_img_list.size() <= 0)
    {
      HomeMettingPlaceFragment.setHasImage(outer.outer.fragment, false);
    }
    else
    {
      HomeMettingPlaceFragment.setHasImage(outer.outer.fragment, true);
    }

    // With nine or more images only the first eight are used
    if (outer.itemTable.item_img_list.size() >= 9) {
      // Entries with an empty img are skipped, so fewer than eight may be added. picList
      // and picIdList stay index-aligned.
      for (int i = 0; i < 8; i++)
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

    // picNormalList is built from the whole picList, including entries present before this call.
    // A URL without ".jpg" gets it appended.
    for (int i = 0; i < outer.outer.fragment.picList.size(); i++)
    {
      if (((String)outer.outer.fragment.picList.get(i)).contains(".jpg"))
        outer.outer.fragment.picNormalList.add(outer.outer.fragment.picList.get(i));
      else
        outer.outer.fragment.picNormalList.add((String)outer.outer.fragment.picList.get(i) + ".jpg");
    }
    // Each thread looks its URL up by index only when it runs. An index missing by then throws
    // inside the runnable and is dropped.
    for (int i = 0; i < outer.outer.fragment.picList.size(); i++)
      new Thread(new PingBitmapRunnable(this, i)).start();
  }
}
