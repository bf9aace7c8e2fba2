/*
 * Runs the download off the main thread. It appends the SIM serial to the given URL and checks the
 * status through the downloader. It then copies the body to savePath in 8 KB chunks and publishes
 * percent progress. Progress arrives on the main thread, where each value goes to
 * callback.success, and a value of 100 also launches the package installer for the saved file.
 * Failures go to callback.fail with a ResponseCode value, sometimes after ResponseCode.ERROR_INFO
 * is set.
 */
package cn.sysavex.wallet.sp.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask {
	
	
	final APKDownloader downloader;
	ApkDownloadTask(APKDownloader downloader){
		super();
		this.downloader = downloader;
	}


	
	private synchronized String download(String... urlstr){
		try {
			// The SIM serial is joined directly onto the given string, so urlstr[0] must end where
			// that value belongs.
			String address = urlstr[0]+PhoneInformation.getIccid(APKDownloader.context);
			MyLogUtil.d(downloader.tag, "osa下载地址:"+address);
			URL url = new URL(address.trim());
			int filesize = downloader.fetchContentLength(url);
			// Any status other than 200 ends here with NETWORK_ABNORMAL. That includes the 0 left
			// by a failed length check.
			if(downloader.responseCode != 200){
				downloader.callback.fail(ResponseCode.NETWORK_ABNORMAL);
				return null;
			}
			// A negative length means the server gave no Content-Length, which cannot produce a
			// percentage, so that case takes the else branch.
			if (filesize >= 0) {
				// 打开URL输入流
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = null;
				try {
					// 建立一个新的文件
					output = new FileOutputStream(downloader.savePath);
					byte[] b = new byte[1024 * 8];
					int data;
					long readedSize = 0;// 记录已下载大小
					while ((data = input.read(b)) != -1) {
						readedSize += data;
						// 写操作
						output.write(b, 0, data);
						// Example: with filesize 20000, two reads of 8192 bytes give readedSize
						// 16384, and 16384*100/20000 = 81. readedSize is a long, so the
						// multiplication does not overflow int on large files.
						publishProgress(new Integer[] { (int) (readedSize * 100 / filesize) });
					}
					output.flush();
				} finally {
					if (output != null) {
						output.close();
					}
					input.close();
				}
				return null;
			} else {
				ResponseCode.ERROR_INFO = "报文头中没配置content length属性"; 
				downloader.callback.fail(ResponseCode.FAIL);
				return null;
			}
		} catch (MalformedURLException e) {
			
			IosaLogUtil.d(downloader.tag, "==URL协议、格式或者路径错误");
			e.printStackTrace();
			ResponseCode.ERROR_INFO = e.toString();
			downloader.callback.fail(ResponseCode.FAIL);
			return null;
		} catch (IOException e) {
			IosaLogUtil.d(downloader.tag, "==IO异常:"+e);
			ResponseCode.ERROR_INFO = e.toString(); 
			downloader.callback.fail(ResponseCode.TSM_NO_RESPONSE);
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] srings = (String[])params;
		return download(srings);
	}
	

	@Override
	protected final void onPostExecute(Object result) {
		String res = (String)result;
		super.onPostExecute(res);
		IosaLogUtil.d(downloader.tag, "==onPostExecute:result"+res);
	}


	@Override
	protected final void onProgressUpdate(Object[] params) {
		Integer[] integers = (Integer[])params;
		super.onProgressUpdate(integers);
		IosaLogUtil.d(downloader.tag, "==onProgressUpdate:"+integers[0]);
		
		// Only an exact 100 starts the installer. The installer opens the saved file through a
		// file URI built from savePath.
		if(integers[0]==100){
			Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + downloader.savePath),"application/vnd.android.package-archive");
            APKDownloader.context.startActivity(intent);
		}
		downloader.callback.success(integers[0]);
	}
}
