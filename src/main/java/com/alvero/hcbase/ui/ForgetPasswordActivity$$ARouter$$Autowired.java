/*
 * Sets a ForgetPasswordActivity's username from the intent extra com.alvero.hcbase.USERNAME. The
 * field keeps its current value when the intent has no extras or the key is missing.
 */
package com.alvero.hcbase.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The injector ARouter's compiler would generate, written in its form (no annotation processor runs here). */
public class ForgetPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * target must be a ForgetPasswordActivity; any other object fails the cast.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForgetPasswordActivity substitue = (ForgetPasswordActivity) target;
    substitue.username = substitue.getIntent().getExtras() == null ? substitue.username : substitue.getIntent().getExtras().getString("com.alvero.hcbase.USERNAME", substitue.username);
  }
}
