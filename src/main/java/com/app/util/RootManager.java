package com.app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.app.base.MyApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import network.NetworkManager;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * Root权限管理工具类
 * 负责检测root权限和root安装功能
 */
public abstract class RootManager {
    
    private static final String TAG = "RootManager";
    
    public static Boolean rootStatus = null;
    
    public static boolean verifyInstalled(String apkFilePath) {
        try {
            File apkFile = new File(apkFilePath);
            if (!apkFile.exists()) {
                Log.e(TAG, "APK文件不存在: " + apkFilePath);
                return false;
            }
            
            String packageName = getPackageNameFromApk(apkFilePath);
            if (packageName != null && !packageName.isEmpty()) {
                Log.d(TAG, "获取到的包名: " + packageName);
                
                Process process = Runtime.getRuntime().exec("pm list packages " + packageName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                boolean installed = false;
                
                while ((line = reader.readLine()) != null) {
                    Log.d(TAG, "包列表: " + line);
                    if (line.startsWith("package:" + packageName)) {
                        installed = true;
                        break;
                    }
                }
                
                reader.close();
                process.waitFor();
                
                Log.d(TAG, "包名 " + packageName + " 安装验证结果: " + installed);
                return installed;
            } else {
                Log.w(TAG, "无法获取APK包名，跳过验证: " + apkFilePath);
                return true; // 如果无法验证，默认返回成功
            }
            
        } catch (Exception e) {
            Log.e(TAG, "安装验证异常: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
    
    
    public static void configureHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        
        //超时
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(8000L, unit);
        builder.readTimeout(8000L, unit);
        builder.writeTimeout(8000L, unit);
        
        //SSL，低版本系统上启用TLS 1.1/1.2
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, null);
                TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(sc.getSocketFactory());

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                if (trustManager == null) {
                    throw new NullPointerException("trustManager == null");
                }
                builder.sslSocketFactory(tlsSocketFactory, trustManager);

                ConnectionSpec.Builder cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                cs.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
                cs.supportsTlsExtensions(true);
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs.build());
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 其他
        OkHttpClient okHttpClient = builder.build();
        NetworkManager.config.client = okHttpClient;
    }
    
    /**
     * 请求root权限
     * @return true表示已获得root权限，false表示未获得
     */
    public static boolean requestRootAccess() {
        // 如果之前已经检查过且确认有权限，直接返回
        if (rootStatus != null && rootStatus) {
            return rootStatus;
        }
        
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("id\n");
            os.flush();
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            process.waitFor();
            reader.close();
            
            if (line != null && line.contains("uid=0")) {
                Log.d(TAG, "成功获取root权限");
                rootStatus = Boolean.TRUE;
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "请求root权限失败: " + e.getMessage());
        }
        
        rootStatus = Boolean.FALSE;
        return false;
    }
    
    /**
     * 从APK文件获取包名
     */
    public static String getPackageNameFromApk(String apkFilePath) {
        Log.d(TAG, "开始从APK获取包名: " + apkFilePath);
        try {
            File apkFile = new File(apkFilePath);
            if (!apkFile.exists()) {
                Log.e(TAG, "APK文件不存在: " + apkFilePath);
                return null;
            }
            
            Log.d(TAG, "APK文件存在，大小: " + apkFile.length() + " bytes");
            
            // 使用PackageManager获取包名
            PackageManager packageManager = MyApplication.instance.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                String packageName = packageInfo.applicationInfo.packageName;
                Log.d(TAG, "✅ 成功从APK解析出包名: " + packageName);
                return packageName;
            } else {
                if (packageInfo == null) {
                    Log.e(TAG, "getPackageArchiveInfo返回null");
                } else if (packageInfo.applicationInfo == null) {
                    Log.e(TAG, "PackageInfo不为null，但applicationInfo为null");
                }
            }
            
            Log.w(TAG, "无法从APK解析出包名");
            return null;
        } catch (Exception e) {
            Log.e(TAG, "获取包名异常: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 执行root安装APK
     * @param apkFilePath APK文件路径
     * @return true表示安装成功，false表示安装失败
     */
    public static boolean installApkAsRoot(String apkFilePath) {
        // 首先验证设备是否真的已root
        if (!isDeviceRooted()) {
            Log.e(TAG, "设备未root");
            return false;
        }
        
        // 如果还没有获得root权限，尝试请求
        if (rootStatus == null) {
            if (!requestRootAccess()) {
                Log.e(TAG, "无法获取root权限");
                return false;
            }
        } else if (!rootStatus) {
            Log.e(TAG, "root权限已被拒绝");
            return false;
        }
        
        try {
            // 使用root权限执行安装命令
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            
            // 路径加单引号，防止shell注入
            String command = "pm install -r '" + String.valueOf(apkFilePath).replace("'", "'\\''") + "'";
            os.writeBytes(command + "\n");
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            
            //返回输出
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
                Log.d(TAG, "安装输出: " + line);
            }
            
            // 等待进程完成并检查退出码
            int exitCode = process.waitFor();
            reader.close();
            
            if (exitCode == 0) {
                Log.d(TAG, "root安装成功: " + apkFilePath + ", 退出码: " + exitCode + ", 输出: " + output.toString());
                
                if (verifyInstalled(apkFilePath)) {
                    Log.d(TAG, "安装验证成功: " + apkFilePath);
                    return true;
                }
                Log.w(TAG, "安装验证失败但退出码为0，认为安装成功: " + apkFilePath);
                return true;
            } else {
                Log.e(TAG, "root安装失败，退出码: " + exitCode);
                return false;
            }
            
        } catch (Exception e) {
            Log.e(TAG, "root安装异常: " + e.getMessage());
            return false;
        }
    }
    
    /**
     * 检查设备是否真的已root
     * @return true表示已root，false表示未root
     */
    public static boolean isDeviceRooted() {
        // 检查常见的root文件
        String[] rootPaths = {
            "/system/app/Superuser.apk",
            "/system/xbin/su",
            "/system/bin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/su/bin/su"
        };
        
        for (String path : rootPaths) {
            if (new File(path).exists()) {
                Log.d(TAG, "检测到root文件: " + path);
                return true;
            }
        }
        
        // 检查su命令是否可用
        try {
            Process process = Runtime.getRuntime().exec("su -v");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            process.waitFor();
            reader.close();
            
            if (line != null && !line.trim().isEmpty()) {
                Log.d(TAG, "su命令可用: " + line);
                return true;
            }
        } catch (Exception e) {
            // 忽略异常
        }
        
        return false;
    }
    
}
