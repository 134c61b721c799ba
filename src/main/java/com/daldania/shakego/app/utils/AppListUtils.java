/*
 * Stores chosen apps as one string, entries joined by "&" and each entry "appName|packageName",
 * and splits it back: parseAppList gives the entries, parseAppInfo the name at index 0 and the
 * package at 1. Icons are kept as packageName.png in IconConfig.iconDir on external storage;
 * saveIcon writes them and loadIcon reads them back. launchApp starts a package's launch activity
 * and shows a toast on failure.
 */
package com.daldania.shakego.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/*
 * 工具类
 */

public final class AppListUtils {
	/**
	 * Joins with "&", so ["A|p.a", "B|p.b"] gives "A|p.a&B|p.b". A null or empty list, or any
	 * result of two characters or fewer, returns null, the same marker parseAppList gives for a
	 * missing value.
	 */
	public static String joinAppList(ArrayList appInfoList) {
		StringBuffer sb = new StringBuffer();
		if (appInfoList != null && appInfoList.size() > 0) {
			sb.append(appInfoList.get(0));// List集合的第一个数据
			// 遍历后面的所有数据
			for (int i = 1, j = appInfoList.size(); i < j; i++) {
				// 在后面数据添加分割符和数据的内容 
				sb.append("&" + appInfoList.get(i));
			}
		}
		// 返回string 对象（分割符连接的字符串）
		return sb.length() > 2 ? sb.toString() : null;
	}
	
	 /**
     * 点击应用执行的动作
     */
    public static void launchApp(Context context, String packageName) {
    	try {
	    	PackageManager packageManager = context.getPackageManager();
	        System.out.println("开启应用的报名：" + packageName);
	    	// A package with no launch activity gives a null intent, and starting it fails into
	    	// the catch, as does any other start error.
	    	context.startActivity(packageManager.getLaunchIntentForPackage(packageName));
		} catch (Exception e) {
			Toast.makeText(context, "启动应用失败，未发现要启动的应用", Toast.LENGTH_LONG)
			.show();
		}
        
    }
    
    
    /**
     * 保存图标
     */
    public static boolean saveIcon(Drawable iconDrawable, String packageName) {
        String externalStorageState = Environment.getExternalStorageState();
        // Without mounted external storage nothing is written and false is returned.
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            // The drawable must be a BitmapDrawable; any other kind makes this cast throw.
            Bitmap icon = ((BitmapDrawable) iconDrawable).getBitmap();
            File file = new File(IconConfig.iconDir);
            System.out.println("Path==============" + IconConfig.iconDir + file.exists());
            if (!file.exists()) {
                // The mkdirs result is only printed; if the folder is still missing, opening the
                // file fails and writeIconFile returns false.
                boolean mkdirs = file.mkdirs();
                System.out.println("创建文件------------" + mkdirs);
            }
            return writeIconFile(file, icon, packageName);
        }
        return false;
    }

    /**
     * Writes packageName.png into the given directory and returns the compress result, or false on an I/O
     * error. PNG is lossless, so the quality value 50 has no effect.
     */
    private static boolean writeIconFile(File dir, Bitmap bitmap, String packageName) {
        boolean saved;
        File iconFile = new File(dir, packageName + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(iconFile);
            iconFile.createNewFile();
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saved = false;
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        }
        return saved;
    }
    
    
    /**
     * 解析存放在preferences中的applist
     */
    public static ArrayList parseAppList(String appListStr) {
        ArrayList appList = new ArrayList();
        if (appListStr != null) {
            // The inverse of joinAppList; a null input returns null, which PopService treats as
            // having no list.
            String[] appStr = appListStr.split("&");
            for (String str : appStr) {
                appList.add(str);
            }
            return appList;
        }
        return null;
    }
    
    /**
     * 解析存放在applist中的appInfo
     * 按"|"拆分appname|packageName
     */
    public static ArrayList parseAppInfo(String appInfoStr) {
        ArrayList appInfo = new ArrayList();
        if (appInfoStr != null) {
            // The bar is escaped because split takes a regex; "A|p.a" gives [A, p.a], while an
            // entry without a bar yields one element, so index 1 would be out of range.
            String[] appStr = appInfoStr.split("\\|");
            for (String str : appStr) {
                appInfo.add(str);
            }
            return appInfo;
        }
        return null;
    }
    
    // 根据packageName得到app的icon
    public static Drawable loadIcon(String packageName) {
        Drawable icon = null;
        try {
            File file = new File(IconConfig.iconDir, packageName + ".png");
            // A missing file or a read error gives null, so callers must accept a null icon.
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                fileInputStream.close();
                icon = new BitmapDrawable(bitmap);
            } else {
                icon = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            icon = null;
        }
        return icon;
    }
	
}
