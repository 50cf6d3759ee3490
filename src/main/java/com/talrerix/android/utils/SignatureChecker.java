/*
 * Checks the installed package's first signing certificate against a stored MD5 digest. On a
 * mismatch it shows a long toast, finishes the activity and opens a download page in whatever app
 * handles the link.
 */
package com.talrerix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.Toast;

//应用程序签名校验和提示信息
public class SignatureChecker {
	private Context context;
	private Activity activity;
	public SignatureChecker(Context context){
		this.context=context;
		// The context must be an Activity, or this cast throws a ClassCastException.
		this.activity=(Activity)context;
	}
	//校验Apk文件的签名
	public void checkSignature(){
		PackageManager pm = context.getPackageManager();
		String pkgName = context.getPackageName();
		try 
		{
			//通过包管理器获取指定包名包含签名的包信息
			PackageInfo packageInfo=pm.getPackageInfo(pkgName,PackageManager.GET_SIGNATURES);
			//返回数组实例的长度
			int sigLen=packageInfo.signatures.length;
			Signature sigs[]=packageInfo.signatures;
			/**
			 * 取数组的第一个签名，将签名转为字节数组
			 */
			
				byte[] signatures = sigs[0].toByteArray();
				String RELEASE_MD5 = "f62ec1fc3f766cab02042cb59b26735d";
				// MD5Util.md5 is applied to the certificate's bytes, and the result must equal the
				// stored constant exactly, including case.
				if(!MD5Util.md5(signatures).equals(RELEASE_MD5)){
					Toast.makeText(context, "您下载的应用可能是盗版，为保证安全，请到官方网址http://apps.example/download/apk.html下载正版", Toast.LENGTH_LONG).show();
					activity.finish();
					
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse("http://apps.example/download/apk.html");   
					intent.setData(content_url);
					context.startActivity(intent);
				}
		}
		catch (Exception e) 
		{
			// Any failure, such as the package lookup, is printed, and the check then ends without
			// acting.
			e.printStackTrace();
		}
	}
}
