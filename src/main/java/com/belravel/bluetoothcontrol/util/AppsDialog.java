/*
 * Shows a translucent grid dialog of installed apps and launches the app the user taps. From the
 * mode, the constructor picks a column count, a window width and a package list (all apps, or
 * video players from GetAllApps). It turns each PackageInfo into an AppsItemInfo holding the icon,
 * label and package name, and hands the shared list to AppAdapter. AppBroadcast, registered by the
 * constructor, rebuilds that same list whenever a package is added or removed and then refreshes
 * the grid. The receiver is unregistered in onBackPressed.
 */
package com.belravel.bluetoothcontrol.util;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;

import java.util.ArrayList;
import java.util.List;

public class AppsDialog extends Dialog implements AdapterView.OnItemClickListener {
	private Context context = null;
	/**
	 * Holds ALLAPPS or ALLPLAYER; it picks the package source and how item clicks are handled.
	 */
	private int SelectMode = 0;
	private GridView appGridView = null;
	public final static int ALLAPPS = 0;
    public final static int ALLPLAYER = 1;
	/**
	 * Shared by the constructor, AppAdapter and AppBroadcast; its indices match grid positions.
	 */
	List<AppsItemInfo> list = null;
	private GetAllApps allApps = null;
	private AppAdapter adapter = null;
	private PackageManager pManager;
	private AppBroadcast appBroadcast;

	public AppsDialog(Context context, int mode, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_apps_list);
		// Runs before the context field is assigned, so it uses the constructor argument directly.
		registerReceiver(context);
		this.context = context;
		SelectMode = mode;
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Makes the whole dialog window 70% opaque; each mode sets the width below, and
		// setAttributes applies both.
		lp.alpha = 0.7f;
		
		appGridView = (GridView) findViewById(R.id.gridview);
		pManager = context.getPackageManager();
		allApps = new GetAllApps(context);
		
		List<PackageInfo> appslist = null;
		
		//所有app都在这里
		switch(mode)
		{
			case ALLAPPS:
				appGridView.setNumColumns(6);
				// Example: a display 1920 pixels wide gives a dialog 1152 pixels wide for six
				// columns.
				lp.width = (int) (0.6 * window.getWindowManager().getDefaultDisplay().getWidth());
				appslist = allApps.getAllApps(0);
				break;
				
			case ALLPLAYER:
				appGridView.setNumColumns(3);
				// Example: a display 1920 pixels wide gives 1728 pixels for three columns.
				lp.width = (int) (0.9 * window.getWindowManager().getDefaultDisplay().getWidth());
				appslist = allApps.getVideoPlayer();
				break;
		}
		window.setAttributes(lp);
		
		list = new ArrayList<AppsItemInfo>();
		for (int i = 0; i < appslist.size(); i++) {
			PackageInfo pInfo = appslist.get(i);
			AppsItemInfo tmpInfo = new AppsItemInfo();
			/**
			 * 获取到应用图标
			 */
			Drawable icon = pManager.getApplicationIcon(pInfo.applicationInfo);
			tmpInfo.setIcon(icon);

			/**
			 * 获取到应用名称
			 */
			String label = pManager.getApplicationLabel(pInfo.applicationInfo).toString();
			tmpInfo.setLabel(label);

			tmpInfo.setPackageName(pInfo.applicationInfo.packageName);
			Log.e("ManageInfo", pInfo.applicationInfo.packageName);
			// Entries labelled exactly 设置, or containing 万能钥匙, are left out, so list can be
			// shorter than appslist.
			if(!tmpInfo.getLabel().equals("设置") && !tmpInfo.getLabel().contains("万能钥匙"))// 隐藏设置,隐藏万能钥匙
			{
				list.add(tmpInfo);
			}
		}
		adapter = new AppAdapter();
		appGridView.setAdapter(adapter);
		appGridView.setOnItemClickListener(this);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * 注册接收应用安装、卸载通知
	 */
	private void registerReceiver(Context context) {
		appBroadcast = new AppBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, and without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		context.registerReceiver(appBroadcast, intentFilter);
	}

	
	@Override
	 public void onBackPressed() {
		
		// Undoes the registration made in the constructor; no other method here unregisters it.
		context.unregisterReceiver(appBroadcast);
		super.onBackPressed();
	  }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Both modes launch the tapped package through its launch intent; they differ only in the
		// list that was loaded.
		switch(SelectMode)
		{
		    case ALLAPPS:
		        PackageManager packageManager = context.getPackageManager();// 获取包管理器
		     // 获取点击应用的包名
		        String packageName = list.get(position).getPackageName();
		        Intent tmpIntent = new Intent();
		        tmpIntent = packageManager.getLaunchIntentForPackage(packageName);
		        context.startActivity(tmpIntent);
		    break;

		    case ALLPLAYER:
		    	packageManager = context.getPackageManager();// 获取包管理器
		     // 获取点击应用的包名
		        packageName = list.get(position).getPackageName();
		        tmpIntent = new Intent();
		        tmpIntent = packageManager.getLaunchIntentForPackage(packageName);
		        context.startActivity(tmpIntent);
		    break;
		
		}

	}

	private class AppAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(context);

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 第一次创建
			ViewHolder viewHolder;
			// A recycled cell carries its ViewHolder in the tag, so findViewById runs only when a
			// cell is first inflated.
			if (convertView == null) {
				// 得到布局
				convertView = inflater.inflate(R.layout.dialog_apps_item, null);
				// 同时通过缓存，保存布局里的组件到ViewHolder
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.apps_image);
				viewHolder.label = (TextView) convertView.findViewById(R.id.apps_textview);
				convertView.setTag(viewHolder);
			} else {// 有缓存，直接取，不用再通过xml转换了
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 最后设置组件属性
			viewHolder.icon.setImageDrawable(list.get(position).getIcon());
			viewHolder.label.setText(list.get(position).getLabel().toString());

			return convertView;
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView label;
	}

	/**
	 * 接收应用安装、卸载通知
	 */
	public class AppBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Either action causes a full reload rather than an update of the single package.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

				if (list != null) {
					list.clear();
				}
				/**
				 * 所有应用的信息都存储在pakInfo这个list中
				 */
				List<PackageInfo> pakInfo = allApps.getAllApps(0);
				for (int i = 0; i < pakInfo.size(); i++) {
					PackageInfo pInfo = pakInfo.get(i);
					AppsItemInfo tmpInfo = new AppsItemInfo();
					/**
					 * 获取到应用图标
					 */
					Drawable icon = pManager.getApplicationIcon(pInfo.applicationInfo);
					tmpInfo.setIcon(icon);

					/**
					 * 获取到应用名称
					 */
					String label = pManager.getApplicationLabel(pInfo.applicationInfo).toString();
					tmpInfo.setLabel(label);

					tmpInfo.setPackageName(pInfo.applicationInfo.packageName);
					Log.e("ManageInfo", pInfo.applicationInfo.packageName);
					list.add(tmpInfo);

				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
