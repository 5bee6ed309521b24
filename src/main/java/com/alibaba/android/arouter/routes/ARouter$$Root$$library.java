/*
 * Fills a map supplied by the caller with nine entries, each linking a route group name to the
 * class that holds that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$library implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    
    // Keys are case-sensitive group names, and Map.put replaces any class already stored under the
    // same name.
    routes.put("Account", ARouter$$Group$$Account.class);
    
    routes.put("AccountCenter", ARouter$$Group$$AccountCenter.class);
    
    routes.put("CancelAccount", ARouter$$Group$$CancelAccount.class);
    
    routes.put("Complaint", ARouter$$Group$$Complaint.class);
    
    routes.put("EditText", ARouter$$Group$$EditText.class);
    
    routes.put("HCAccount", ARouter$$Group$$HCAccount.class);
    
    routes.put("HCBrowser", ARouter$$Group$$HCBrowser.class);
    
    routes.put("Login", ARouter$$Group$$Login.class);
    
    routes.put("Settings", ARouter$$Group$$Settings.class);
    
  }
}
