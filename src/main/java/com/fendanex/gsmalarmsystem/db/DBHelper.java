/*
 * SQLite storage for user entries and per-user device settings, shared through one instance per
 * application context. onCreate builds five tables, and their UNIQUE keys decide what each write
 * does. Inserts into the settings tables use CONFLICT_REPLACE, so writing the same key again
 * overwrites the old row, while user inserts and updates keep existing rows when usernames clash.
 * Query methods copy a cursor into new bean objects and close it before returning; single-row
 * lookups return null when nothing matches.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import java.util.ArrayList;

/**
 * 本地数据库：用户条目、号码、定时布撤防、防区属性、电器开关各一张表
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "gsm.db";
	/**
	 * Cached single instance, guarded by the synchronized getInstance.
	 */
	private static DBHelper instance;
	/**
	 * The application context the cached instance was built with, compared on each getInstance
	 * call.
	 */
	private final Context appContext;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		appContext = context;
	}

	/**
	 * 每个应用一个实例
	 */
	public static synchronized DBHelper getInstance(Context context) {
		// Reducing to the application context means no activity is held, and the check below
		// rebuilds the helper only if that context differs.
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new DBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is UNIQUE, so two entries cannot share a name, and AUTOINCREMENT never reuses
		// an _id.
		db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT UNIQUE,"
				+ " devicetitle TEXT, devicepaw TEXT, devicetel TEXT)");
		// One number per kind, user and slot index; the model is stored but is not part of the
		// key.
		db.execSQL("CREATE TABLE yujinghaoma (ismes TEXT, username TEXT, idx TEXT, tel TEXT, devicetitle TEXT,"
				+ " UNIQUE (ismes, username, idx))");
		// Schedules are keyed by user, model and position.
		db.execSQL("CREATE TABLE dingshibuchefang (username TEXT, devicetitle TEXT, position TEXT, bufang TEXT,"
				+ " chefang TEXT, xingqi TEXT, UNIQUE (username, devicetitle, position))");
		// Zone attributes are keyed by zone position, model and user; queryFangQuShuXingBean
		// matches the same three columns.
		db.execSQL("CREATE TABLE fangqushuxing (position TEXT, xinxi TEXT, isshow TEXT, isyouxian TEXT,"
				+ " devicetitle TEXT, username TEXT, UNIQUE (position, devicetitle, username))");
		// One switch row per user.
		db.execSQL("CREATE TABLE dianqikaiguan (username TEXT UNIQUE, cid TEXT, dianqi TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 新增用户，返回行号；用户名已存在时返回 -1
	 */
	public long insertUserBody(UserBean bean) {
		// SQLiteDatabase.insert returns -1 instead of throwing when the UNIQUE username is already
		// taken.
		return getWritableDatabase().insert("user", null, userValues(bean));
	}

	/**
	 * 从数据库读出的条目按行号更新，其它按用户名更新；新用户名属于另一行时两行都不变
	 */
	public void alterUserAll(UserBean bean) {
		// Id -1 is UserBean's default, meaning the bean did not come from queryUserAll.
		if (bean.getId() != -1) {
			// CONFLICT_IGNORE skips the update when the new username already belongs to another
			// row; otherwise all four columns are rewritten.
			getWritableDatabase().updateWithOnConflict("user", userValues(bean), "_id = ?",
					new String[] { bean.getId() + "" }, SQLiteDatabase.CONFLICT_IGNORE);
		} else {
			// Because rows are matched by username, this path cannot change the username itself.
			getWritableDatabase().updateWithOnConflict("user", userValues(bean), "username = ?",
					new String[] { bean.getUsername() }, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	public ArrayList<UserBean> queryUserAll() {
		ArrayList<UserBean> beans = new ArrayList<UserBean>();
		// Ordered by _id, so entries appear in creation order.
		Cursor c = getReadableDatabase().query("user", null, null, null, null, null, "_id");
		while (c.moveToNext()) {
			UserBean bean = new UserBean();
			// getColumnIndexOrThrow throws if a column is missing instead of returning -1.
			bean.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
			bean.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
			bean.setDevicetitle(c.getString(c.getColumnIndexOrThrow("devicetitle")));
			bean.setDevicepaw(c.getString(c.getColumnIndexOrThrow("devicepaw")));
			bean.setDevicetel(c.getString(c.getColumnIndexOrThrow("devicetel")));
			beans.add(bean);
		}
		c.close();
		return beans;
	}

	/**
	 * Shared by insert and update so both write the same four columns; _id is never set here.
	 */
	private ContentValues userValues(UserBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("devicepaw", bean.getDevicepaw());
		values.put("devicetel", bean.getDevicetel());
		return values;
	}

	public ArrayList<YuJingHaoMaBean> queryYuJingHaoMa(YuJingHaoMaBean bean) {
		ArrayList<YuJingHaoMaBean> beans = new ArrayList<YuJingHaoMaBean>();
		Cursor c = getReadableDatabase().query("yujinghaoma", null, "ismes = ? AND username = ?",
				new String[] { bean.getIsMes(), bean.getUsername() }, null, null, null);
		while (c.moveToNext()) {
			YuJingHaoMaBean item = new YuJingHaoMaBean();
			item.setIsMes(c.getString(c.getColumnIndexOrThrow("ismes")));
			item.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
			item.setIndex(c.getString(c.getColumnIndexOrThrow("idx")));
			item.setTel(c.getString(c.getColumnIndexOrThrow("tel")));
			item.setDevicetitle(c.getString(c.getColumnIndexOrThrow("devicetitle")));
			beans.add(item);
		}
		c.close();
		return beans;
	}

	/**
	 * 同一种类、用户和序号的号码只留一行
	 */
	public void insertrYuJingHaoMa(YuJingHaoMaBean bean) {
		ContentValues values = new ContentValues();
		values.put("ismes", bean.getIsMes());
		values.put("username", bean.getUsername());
		values.put("idx", bean.getIndex());
		values.put("tel", bean.getTel());
		values.put("devicetitle", bean.getDevicetitle());
		// CONFLICT_REPLACE deletes the row with the same kind, user and index and inserts the new
		// one, so the model column is rewritten too.
		getWritableDatabase().insertWithOnConflict("yujinghaoma", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Removes at most one row, since these three columns form the table's unique key.
	 */
	public void deleYuJingHaoMa(YuJingHaoMaBean bean) {
		getWritableDatabase().delete("yujinghaoma", "ismes = ? AND username = ? AND idx = ?",
				new String[] { bean.getIsMes(), bean.getUsername(), bean.getIndex() });
	}

	public ArrayList<DingShiBuCheFangBean> queryDingShiBuCheFang(DingShiBuCheFangBean bean) {
		ArrayList<DingShiBuCheFangBean> beans = new ArrayList<DingShiBuCheFangBean>();
		// Returns every schedule for this user and model, with no ORDER BY, so rows come in
		// whatever order SQLite returns.
		Cursor c = getReadableDatabase().query("dingshibuchefang", null, "username = ? AND devicetitle = ?",
				new String[] { bean.getUsername(), bean.getDevicetitle() }, null, null, null);
		while (c.moveToNext()) {
			DingShiBuCheFangBean item = new DingShiBuCheFangBean();
			item.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
			item.setDevicetitle(c.getString(c.getColumnIndexOrThrow("devicetitle")));
			item.setPosition(c.getString(c.getColumnIndexOrThrow("position")));
			item.setBufang(c.getString(c.getColumnIndexOrThrow("bufang")));
			item.setChefang(c.getString(c.getColumnIndexOrThrow("chefang")));
			item.setXingqi(c.getString(c.getColumnIndexOrThrow("xingqi")));
			beans.add(item);
		}
		c.close();
		return beans;
	}

	public void insertrDingShiBuCheFang(DingShiBuCheFangBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("position", bean.getPosition());
		values.put("bufang", bean.getBufang());
		values.put("chefang", bean.getChefang());
		values.put("xingqi", bean.getXingqi());
		// Replaces the schedule with the same user, model and position.
		getWritableDatabase().insertWithOnConflict("dingshibuchefang", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleDingShiBuCheFang(DingShiBuCheFangBean bean) {
		// Deletes by the same three key columns that the insert replaces on.
		getWritableDatabase().delete("dingshibuchefang",
				"username = ? AND devicetitle = ? AND position = ?",
				new String[] { bean.getUsername(), bean.getDevicetitle(), bean.getPosition() });
	}

	public void insertrFangQuShuXing(FangQuShuXingBean bean) {
		ContentValues values = new ContentValues();
		values.put("position", bean.getPosition());
		values.put("xinxi", bean.getXinXi());
		values.put("isshow", bean.getIsShow());
		values.put("isyouxian", bean.getIsYouXian());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("username", bean.getUsername());
		// Writing the same zone, model and user again overwrites the earlier attributes.
		getWritableDatabase().insertWithOnConflict("fangqushuxing", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public FangQuShuXingBean queryFangQuShuXingBean(FangQuShuXingBean bean) {
		Cursor c = getReadableDatabase().query("fangqushuxing", null,
				"position = ? AND devicetitle = ? AND username = ?",
				new String[] { bean.getPosition(), bean.getDevicetitle(), bean.getUsername() },
				null, null, null);
		FangQuShuXingBean item = null;
		// moveToFirst is false on an empty result, which leaves null for the caller; the unique
		// key allows at most one row.
		if (c.moveToFirst()) {
			item = new FangQuShuXingBean();
			item.setPosition(c.getString(c.getColumnIndexOrThrow("position")));
			item.setXinXi(c.getString(c.getColumnIndexOrThrow("xinxi")));
			item.setIsShow(c.getString(c.getColumnIndexOrThrow("isshow")));
			item.setIsYouXian(c.getString(c.getColumnIndexOrThrow("isyouxian")));
			item.setDevicetitle(c.getString(c.getColumnIndexOrThrow("devicetitle")));
			item.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
		}
		c.close();
		return item;
	}

	public DianQiKaiGuanBean queryDeviceKaiGuan(String username) {
		Cursor c = getReadableDatabase().query("dianqikaiguan", null, "username = ?",
				new String[] { username }, null, null, null);
		DianQiKaiGuanBean item = null;
		// Returns null when the user has no switch row yet.
		if (c.moveToFirst()) {
			item = new DianQiKaiGuanBean();
			item.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
			item.setCid(c.getString(c.getColumnIndexOrThrow("cid")));
			item.setDianqi(c.getString(c.getColumnIndexOrThrow("dianqi")));
		}
		c.close();
		return item;
	}

	public void insertrDeviceKaiGuan(DianQiKaiGuanBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("cid", bean.getCid());
		values.put("dianqi", bean.getDianqi());
		// Replaces the user's existing row, because username is UNIQUE.
		getWritableDatabase().insertWithOnConflict("dianqikaiguan", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}
}
