/*
 * Registers the sign-in and account-binding routes of the HCAccount group. There are seven
 * activity routes, which navigation starts, and six fragment routes, for which navigation returns
 * a new instance for the caller to place. Lookup goes by each key's exact text, so a caller must
 * use the key as written here, not the class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvero.hcbase.ui.ForgetPasswordActivity;
import com.alvero.hcbase.ui.BindExistAccountActivity;
import com.alvero.hcbase.ui.BindPhoneActivity;
import com.alvero.hcbase.ui.EditUserMailActivity;
import com.alvero.hcbase.ui.LoginActivity;
import com.alvero.hcbase.ui.SelectCountryActivity;
import com.alvero.hcbase.ui.VerifyAccountActivity;
import com.alvero.hcbase.ui.fragment.EmailLoginFragment;
import com.alvero.hcbase.ui.fragment.PhoneLoginFragment;
import com.alvero.hcbase.ui.fragment.PhoneVerifyFragment;
import com.alvero.hcbase.ui.fragment.ResetPasswordFragment;
import com.alvero.hcbase.ui.fragment.SetUpPasswordFragment;
import com.alvero.hcbase.ui.fragment.ThirdLoginPhoneBindingFragment;

import java.util.Map;

public class ARouter$$Group$$HCAccount implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes the path's lowercase form, the group name hcaccount, null for no declared
    // parameter types, priority -1 and the same final extra value.
    atlas.put("/HCAccount/BindExistAccount", RouteMeta.build(RouteType.ACTIVITY, BindExistAccountActivity.class, "/hcaccount/bindexistaccount", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/BindPhone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/hcaccount/bindphone", "hcaccount", null, -1, -2147483648));
    // The key EditUser leads to EditUserMailActivity, so the path and the class name differ.
    atlas.put("/HCAccount/EditUser", RouteMeta.build(RouteType.ACTIVITY, EditUserMailActivity.class, "/hcaccount/edituser", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/EmailLoginFragment", RouteMeta.build(RouteType.FRAGMENT, EmailLoginFragment.class, "/hcaccount/emailloginfragment", "hcaccount", null, -1, -2147483648));
    // ForgetPassword is an activity route, while ResetPasswordFragment and SetupPasswordFragment
    // are fragment routes.
    atlas.put("/HCAccount/ForgetPassword", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/hcaccount/forgetpassword", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/hcaccount/loginactivity", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/PhoneLoginFragment", RouteMeta.build(RouteType.FRAGMENT, PhoneLoginFragment.class, "/hcaccount/phoneloginfragment", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/PhoneVerifyFragment", RouteMeta.build(RouteType.FRAGMENT, PhoneVerifyFragment.class, "/hcaccount/phoneverifyfragment", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/ResetPasswordFragment", RouteMeta.build(RouteType.FRAGMENT, ResetPasswordFragment.class, "/hcaccount/resetpasswordfragment", "hcaccount", null, -1, -2147483648));
    // VerifyAccount and SelectCountry are placed after some of the fragment entries. The order in
    // loadInto does not change lookup, which goes by key.
    atlas.put("/HCAccount/VerifyAccount", RouteMeta.build(RouteType.ACTIVITY, VerifyAccountActivity.class, "/hcaccount/verifyaccount", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/SelectCountry", RouteMeta.build(RouteType.ACTIVITY, SelectCountryActivity.class, "/hcaccount/selectcountry", "hcaccount", null, -1, -2147483648));
    // The key spells Setup with a lower-case u, unlike the class SetUpPasswordFragment.
    atlas.put("/HCAccount/SetupPasswordFragment", RouteMeta.build(RouteType.FRAGMENT, SetUpPasswordFragment.class, "/hcaccount/setuppasswordfragment", "hcaccount", null, -1, -2147483648));
    atlas.put("/HCAccount/ThirdLoginPhoneBindingFragment", RouteMeta.build(RouteType.FRAGMENT, ThirdLoginPhoneBindingFragment.class, "/hcaccount/thirdloginphonebindingfragment", "hcaccount", null, -1, -2147483648));
  }
}
