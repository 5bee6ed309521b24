package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table for this module: maps each route group name to the class holding that group's routes,
 * so a group's routes load only when first needed.
 */
public class ARouter$$Root$$library implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> xxxRoot) {
    
    // Keys are map keys, so a repeated group name in another module's root replaces this entry
    // instead of merging with it.
    xxxRoot.put("Account", ARouter$$Group$$Account.class);
    
    xxxRoot.put("AccountCenter", ARouter$$Group$$AccountCenter.class);
    
    xxxRoot.put("CancelAccount", ARouter$$Group$$CancelAccount.class);
    
    xxxRoot.put("Complaint", ARouter$$Group$$Complaint.class);
    
    xxxRoot.put("EditText", ARouter$$Group$$EditText.class);
    
    xxxRoot.put("HCAccount", ARouter$$Group$$HCAccount.class);
    
    xxxRoot.put("HCBrowser", ARouter$$Group$$HCBrowser.class);
    
    xxxRoot.put("Login", ARouter$$Group$$Login.class);
    
    xxxRoot.put("Settings", ARouter$$Group$$Settings.class);
    
  }
}
