package com.app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.MyApplication;
import com.elvetec.appstore.R;

public final class ToastHelper {
   public static ToastHelper instance;
   public MyApplication application;
   public Toast toast;

   public static ToastHelper getInstance() {
      if (instance == null) {
         instance = new ToastHelper();
      }
      return instance;
   }

   public final void setApplication(MyApplication application) {
      this.application = application;
   }

   public final void showToast(String content) {
      if (application != null) {
         if (toast != null) {
            toast.cancel();
         }
         toast = Toast.makeText(application, null, Toast.LENGTH_LONG);
         View view = LayoutInflater.from(application).inflate(R.layout.simple_toast, null);
         toast.setView(view);
         ((TextView)toast.getView().findViewById(R.id.tv_content)).setText(content);
         toast.show();
      }
   }
}
