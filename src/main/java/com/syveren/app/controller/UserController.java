/*
 * Keeps the signed-in user as a Gson JSON string in SharedPrefsUtil, beside a session value, and
 * reads it back on demand. getUser parses the stored JSON on every call. setUserTable writes the
 * JSON and then reads it back into the field. isUserReady requires both the user JSON and the
 * session to be present. signout logs out of Unicorn, blanks each stored key, wipes the
 * preferences and drops the singleton, so the next getInstance builds a new controller.
 */
package com.syveren.app.controller;

import android.content.Context;
import android.text.TextUtils;

import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.TFrameworkApp;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.alrono.api.table.UserTable;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;

public class UserController {
	private static UserController mInstance;
    private UserTable userTable;
    /**
     * Created lazily on first use. Because signout sets mInstance to null, a call after sign-out
     * constructs a fresh controller.
     */
    public static UserController getInstance() {
        if (mInstance == null) {
            mInstance = new UserController(TFrameworkApp.getInstance());
        }
        return mInstance;
    }

	protected UserController(Context context)
	{

	}
	/**
	 * Returns null when nothing is stored. Otherwise it returns a newly parsed object each time,
	 * so edits to the result are not saved until they are passed to setUserTable.
	 */
	public  UserTable getUser(){
		return TextUtils.isEmpty(SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).getUserInfo())?null:new Gson().fromJson(SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).getUserInfo(),UserTable.class);
	}
	/**
	 * The object is stored as JSON first, and the field is then filled by parsing that stored
	 * string, so the field holds a round-tripped copy rather than the caller's instance.
	 */
	public void setUserTable(UserTable userTable){
		SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setUserInfo(new Gson().toJson(userTable));
		this.userTable=new Gson().fromJson(SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).getUserInfo(),UserTable.class);
	}


	public boolean isUserReady()
	{
		// True only when the stored user JSON and the session are both non-empty and the JSON
		// parses to a non-null UserTable.
		return !TextUtils.isEmpty(SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).getUserInfo())
                &&!TextUtils.isEmpty(SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).getSession())
                &&  new Gson().fromJson(SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).getUserInfo(),UserTable.class)!=null
                &&  !TextUtils.isEmpty(SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).getSession());
	}
	
	/**
	 * Each known key is set to null before clear() empties the whole preferences store. The
	 * in-memory SESSION token is also reset, because clearing preferences does not touch it.
	 */
	public void signout()
	{
        Unicorn.logout();
        this.userTable = null;
		mInstance = null;
        SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setCartTipStatus(null);
		SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setDialogShow(null);
		SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setBeiZhuStatus(null);
		SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setSession(null);
        SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setUserInfo(null);
        SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setShoppingCart(null);
        SESSION.getInstance().token=null;
        SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).clear();

    }
	
}
