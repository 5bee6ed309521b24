/*
 * ARouter injector that fills PhoneVerifyFragment's from field from the argument of the same name,
 * keeping the field's current value when the key is absent.
 */
package com.alvero.hcbase.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneVerifyFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * The target must be a PhoneVerifyFragment with arguments set, since both the cast and
   * getArguments() are used directly.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneVerifyFragment substitute = (PhoneVerifyFragment) target;
    substitute.from = substitute.getArguments().getString("from", substitute.from);
  }
}
