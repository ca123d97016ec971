// Part of the local backend stand-in: countries, tokens, users and their settings, device tokens,
// app settings, ads, feedback, analytics and in-app products (AccountService and the user-facing
// part of MainService).
package local.stubs.backend;

import com.google.gson.JsonObject;
import local.stubs.backend.BackendServer.Req;
import local.stubs.backend.Store.Otp;
import local.stubs.backend.Store.Owner;
import local.stubs.backend.Store.User;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static local.stubs.backend.BackendServer.json;
import static local.stubs.backend.Store.num;
import static local.stubs.backend.Store.str;

final class AccountApi {
    static final String LOGIN_FAILED = "Incorrect password or email ID.";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final BackendServer srv;
    private final Store st;

    private AccountApi(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    static void register(BackendServer srv) {
        AccountApi a = new AccountApi(srv);
        srv.route("POST", "api/ClicFlyerAPI/GetCountryCityLanguageV2", false, a::countries);
        srv.route("POST", "api/Account/Token", false, a::token);
        srv.route("POST", "api/Account/RefreshToken", false, a::refresh);
        srv.route("POST", "api/UserAPI/UserLoginV3", false, a::login);
        srv.route("POST", "api/UserAPI/RegisterViaSocialMediaV3", false, a::social);
        srv.route("POST", "api/UserAPI/VerifyEmailAddress", false, a::verifyEmail);
        srv.route("POST", "api/UserAPI/RegisterUserV3", false, a::registerUser);
        srv.route("POST", "api/UserAPI/ResendAccountActivationLink", false, a::resendLink);
        srv.route("POST", "api/UserAPI/ForgotPassword", false, a::forgotPassword);
        srv.route("POST", "api/UserAPI/ChangePasswordV3", false, a::changePassword);
        srv.route("POST", "api/UserAPI/GetCustomerProfile", false, a::profile);
        srv.route("POST", "api/UserAPI/ProfileUpdate", false, a::updateProfile);
        srv.route("POST", "api/UserAPI/DeleteCustomerAccount", false, a::deleteAccount);
        srv.route("POST", "api/UserAPI/GetCustomerSettings_V1", false, a::customerSettings);
        srv.route("POST", "api/UserAPI/UpdateCustomerSettings", false, a::updateSettings);
        srv.route("POST", "api/UserAPI/GetNotificationPreference", false, a::notificationPreference);
        srv.route("POST", "api/UserAPI/GetAppSettingsData", false, a::appSettings);
        srv.route("POST", "api/ClicFlyerAPI/AddDeviceToken_V1", false, a::deviceToken);
        srv.route("POST", "api/ClicFlyerAPI/SaveAnalyticsActivity", false, a::analytics);
        srv.route("POST", "api/UserAPI/UserFeedBack", false, a::feedback);
        srv.route("GET", "api/InAppPurchase/GetInAppProducts", false, a::products);
        srv.route("GET", "api/InAppPurchase/PurchaseSubscriptionDetailSubmit", false, a::submitPurchase);
        srv.route("GET", "api/ClicFlyerAppPermission/OnScreenPermissionForGoogleAds", true, a::adVisibility);
    }

    /** The GenericResponse shape. */
    static Map<String, Object> generic(int code, String message, String local) {
        boolean ok = code == 0 || code == 200 || code == 201;
        return json("response", "", "error_message", ok ? "" : message, "code", code, "message", message, "message_local", local);
    }

    private static String either(String a, String b) { return a.isEmpty() ? b : a; }

    // ---- countries ----

    private Object countries(Req r) {
        List<Object> data = new ArrayList<>();
        for (JsonObject c : st.countries) {
            if (r.integer("id") != 0 && r.integer("id") != num(c, "Id")) continue;
            List<Object> cities = new ArrayList<>(), langs = new ArrayList<>();
            for (JsonObject city : Store.list(c, "cities")) cities.add(json("Id", str(city, "Id"), "Name_en", str(city, "Name_en"), "Name_local", str(city, "Name_local")));
            for (String id : Store.strs(c, "languages")) {
                for (JsonObject l : st.languages) if (str(l, "Id").equals(id)) langs.add(l);
            }
            data.add(json("Id", str(c, "Id"), "CountryCode", str(c, "CountryCode"), "Name_en", str(c, "Name_en"), "Name_local", str(c, "Name_local"),
                    "FlagImage", str(c, "FlagImage"), "Domain", srv.origin, "availableCities", cities, "availableLanguage", langs));
        }
        return json("data", data, "message", "success", "code", 200);
    }

    // ---- tokens ----

    private Object token(Req r) {
        String uniqueId = either(r.text("uniqueid"), r.header("uniqueid")), deviceId = either(r.text("deviceid"), r.header("deviceid"));
        if (uniqueId.isEmpty() || deviceId.isEmpty()) throw new BackendServer.Status(400, "uniqueid and deviceid are required");
        Security.Issued t = srv.security.issue(uniqueId, 0);
        return json("message", "success", "AccessToken", t.access(), "RefreshToken", t.refresh(), "Expiration", t.expiration());
    }

    private Object refresh(Req r) {
        Security.Issued t = srv.security.refresh(r.text("JWTToken"), r.text("JWTRefreshToken"));
        return json("code", 200, "message", "success", "AccessToken", t.access(), "RefreshToken", t.refresh(),
                "Expiration", t.expiration(), "RefreshExpiration", t.refreshExpiration());
    }

    private void revokeTokens(int userId) {
        srv.security.refreshTokens.values().removeIf(t -> t.userId() == userId);
    }

    // ---- login and registration ----

    private Map<String, Object> loginResponse(Req r, User u) {
        Security.Issued t = u == null ? null : srv.security.issue(either(r.header("uniqueid"), "user-" + u.id), u.id);
        Owner ow = u == null ? new Owner() : st.owners.computeIfAbsent("u" + u.id, k -> new Owner());
        return json("code", u == null ? 401 : 200, "message", u == null ? LOGIN_FAILED : "success",
                "message_local", u == null ? "كلمة المرور أو البريد الإلكتروني غير صحيح." : "تم تسجيل الدخول",
                "userid", u == null ? 0 : u.id, "shoppingcartcount", Store.savedCount(ow), "shoppinglistcount", ow.list.size(),
                "AccessToken", t == null ? "" : t.access(), "RefreshToken", t == null ? "" : t.refresh(), "Expiration", t == null ? "" : t.expiration());
    }

    private Object login(Req r) {
        User u = st.userByEmail(r.text("Email"));
        st.rememberMe.add(r.text("RememberMe"));
        String password = srv.security.decrypt(r.text("Password"));
        boolean ok = u != null && password != null && Security.hash(u.salt, password).equals(u.hash);
        return loginResponse(r, ok ? u : null);
    }

    private Object social(Req r) {
        String mode = r.text("mode"), authId = r.text("openauthid"), email = r.text("Email");
        if (mode.isEmpty() || authId.isEmpty()) return loginResponse(r, null);
        String key = mode + ":" + authId;
        User u = null;
        for (User x : st.users.values()) if (x.social.equals(key)) u = x;
        if (u == null && email.matches(EMAIL)) u = st.userByEmail(email);
        if (u == null) {
            u = newUser(email, r.text("name"));
            st.owners.computeIfAbsent("u" + u.id, k -> new Owner()).settings.put("CityId", r.text("cityid"));
        }
        u.social = key;
        return loginResponse(r, u);
    }

    private User newUser(String email, String name) {
        User u = new User();
        u.id = st.nextUserId++;
        u.email = email;
        u.name = name;
        u.salt = srv.security.newSalt();
        st.users.put(u.id, u);
        return u;
    }

    /** Sends (otp empty) or checks a one-time code: 201 sent, 200 verified, 409 wrong, 410 expired, 422 refused. */
    private Map<String, Object> checkOtp(String email, String code) {
        if (code.isEmpty()) {
            Otp otp = new Otp(srv.security.otp());
            st.otps.put(email, otp);
            srv.log("one-time code for " + email + ": " + otp.code);
            return generic(201, "A verification code has been sent to " + email + ".", "تم إرسال رمز التحقق إلى " + email + ".");
        }
        Otp otp = st.otps.get(email);
        if (otp == null || otp.expires.isBefore(Instant.now())) return generic(410, "The verification code has expired. Please request a new one.", "انتهت صلاحية رمز التحقق. يرجى طلب رمز جديد.");
        if (!otp.code.equals(code)) return generic(409, "Invalid verification code.", "رمز التحقق غير صحيح.");
        otp.verified = true;
        return generic(200, "Email verified.", "تم التحقق من البريد الإلكتروني.");
    }

    private Object verifyEmail(Req r) {
        String email = r.text("email").toLowerCase();
        if (!email.matches(EMAIL)) return generic(422, "Please enter a valid email address.", "يرجى إدخال بريد إلكتروني صحيح.");
        if (st.userByEmail(email) != null) return generic(422, "Name " + r.text("email") + " is already taken.", "البريد الإلكتروني مستخدم بالفعل.");
        return checkOtp(email, r.text("otp"));
    }

    private Object registerUser(Req r) {
        String email = r.text("email");
        String password = srv.security.decrypt(r.text("password")), confirm = srv.security.decrypt(r.text("confirmpassword"));
        String error = null, local = "تعذر إنشاء الحساب.";
        Otp otp = st.otps.get(email.toLowerCase());
        if (!email.matches(EMAIL)) error = "Please enter a valid email address.";
        else if (st.userByEmail(email) != null) { error = "Name " + email + " is already taken."; local = "البريد الإلكتروني مستخدم بالفعل."; }
        else if (password == null || confirm == null) error = "The password could not be read.";
        else if (password.length() < 6) { error = "Passwords must be at least 6 characters."; local = "يجب أن تتكون كلمة المرور من ٦ أحرف على الأقل."; }
        else if (!password.equals(confirm)) error = "The password and confirmation password do not match.";
        else if (!r.flag("IsCheckedTC")) error = "Please accept the terms and conditions.";
        else if (otp == null || !otp.verified) error = "Please verify your email address first.";
        if (error != null) return json("userid", 0, "code", 1, "message", error, "message_local", local);
        st.otps.remove(email.toLowerCase());
        User u = newUser(email, r.text("name"));
        u.hash = Security.hash(u.salt, password);
        u.gender = r.text("gender");
        u.dob = r.text("dateofbirth");
        u.address = r.text("address");
        u.countryCode = r.text("CountryCode");
        u.phone = r.text("PhoneNumber");
        Owner ow = st.owners.computeIfAbsent("u" + u.id, k -> new Owner());
        ow.settings.put("CityId", either(r.text("cityid"), r.header("cityid")));
        ow.settings.put("LanguageCode", either(r.text("LanguageCode"), r.header("language")));
        return json("userid", u.id, "code", 0, "message", "Your account has been created successfully.", "message_local", "تم إنشاء حسابك بنجاح.");
    }

    private Object resendLink(Req r) {
        String email = r.text("Email").toLowerCase();
        if (st.userByEmail(email) != null) return json("code", 200, "message", "Your account is already active.", "message_local", "حسابك مفعل بالفعل.");
        if (!st.otps.containsKey(email)) return json("code", 404, "message", "Email ID does not exist.", "message_local", "البريد الإلكتروني غير موجود.");
        Map<String, Object> sent = checkOtp(email, "");
        return json("code", sent.get("code"), "message", sent.get("message"), "message_local", sent.get("message_local"));
    }

    private Object forgotPassword(Req r) {
        if (st.userByEmail(r.text("email")) == null) return json("code", 404, "message", "Email ID does not exist.", "message_local", "البريد الإلكتروني غير موجود.");
        return json("code", 200, "message", "Link has been sent over mail. Please check", "message_local", "تم إرسال الرابط إلى بريدك الإلكتروني.");
    }

    private Object changePassword(Req r) {
        User u = st.user(r.user());
        String password = srv.security.decrypt(r.text("password"));
        if (password == null) return generic(1, "The password could not be read.", "تعذر قراءة كلمة المرور.");
        if (password.length() < 6) return generic(1, "Passwords must be at least 6 characters.", "يجب أن تتكون كلمة المرور من ٦ أحرف على الأقل.");
        u.hash = Security.hash(u.salt, password);
        revokeTokens(u.id);
        return generic(0, "Password changed successfully.", "تم تغيير كلمة المرور بنجاح.");
    }

    // ---- profile ----

    private Map<String, Object> profileDto(User u) {
        String digits = u == null ? "" : u.phone.replaceAll("\\D", "");
        return json("Id", u == null ? 0 : u.id, "Name", u == null ? "" : u.name, "Email", u == null ? "" : u.email,
                "Gender", u == null ? "" : u.gender, "DateOfBirth", u == null ? "" : u.dob, "Address", u == null ? "" : u.address,
                "City", u == null ? "" : st.cityName(st.owners.computeIfAbsent("u" + u.id, k -> new Owner()).settings.getOrDefault("CityId", ""), "en"),
                "ZipCode", "", "CountryCode", u == null ? "" : u.countryCode,
                "PhoneNumber", digits.isEmpty() || digits.length() > 18 ? 0L : Long.parseLong(digits));
    }

    private Object profile(Req r) {
        if (r.user() <= 0) return json("data", profileDto(null), "message", "User not logged in", "message_local", "المستخدم غير مسجل الدخول");
        return json("data", profileDto(st.user(r.user())), "message", "success", "message_local", "نجاح");
    }

    private Object updateProfile(Req r) {
        User u = st.user(r.integer("id") > 0 ? r.integer("id") : r.user());
        String email = r.text("Email");
        User other = st.userByEmail(email);
        if (r.text("Name").isEmpty()) return generic(1, "Name is required.", "الاسم مطلوب.");
        if (!email.isEmpty() && !email.matches(EMAIL)) return generic(1, "Please enter a valid email address.", "يرجى إدخال بريد إلكتروني صحيح.");
        if (other != null && other != u) return generic(1, "Name " + email + " is already taken.", "البريد الإلكتروني مستخدم بالفعل.");
        u.name = r.text("Name");
        if (!email.isEmpty()) u.email = email;
        u.gender = r.text("Gender");
        u.dob = r.text("DateOfBirth");
        u.address = r.text("Address");
        u.countryCode = r.text("CountryCode");
        u.phone = r.text("PhoneNumber");
        return generic(0, "Profile updated successfully.", "تم تحديث الملف الشخصي بنجاح.");
    }

    private Object deleteAccount(Req r) {
        User u = st.user(r.user());
        String email = r.text("email").toLowerCase();
        if (!u.email.equalsIgnoreCase(email)) return generic(422, "The email does not match this account.", "البريد الإلكتروني لا يطابق هذا الحساب.");
        Map<String, Object> result = checkOtp(email, r.text("otp"));
        if ((int) result.get("code") != 200) return result;
        st.users.remove(u.id);
        st.owners.remove("u" + u.id);
        st.otps.remove(email);
        revokeTokens(u.id);
        return generic(200, "Your account has been deleted.", "تم حذف حسابك.");
    }

    // ---- settings ----

    private static boolean flag(Map<String, String> settings, String key) {
        String v = settings.getOrDefault(key, "true");
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    private Owner settingsOwner(Req r) {
        if (r.user() > 0) st.user(r.user());
        return st.owner(r);
    }

    private Object customerSettings(Req r) {
        Owner ow = settingsOwner(r);
        Map<String, String> set = ow.settings;
        if (r.header("isgeochange").equalsIgnoreCase("true") && st.cityById.containsKey(r.header("cityid"))) set.put("CityId", r.header("cityid"));
        String city = either(set.getOrDefault("CityId", ""), either(r.header("cityid"), "1"));
        String lang = either(set.getOrDefault("LanguageCode", ""), either(r.header("language"), "en"));
        boolean coupons = false;
        for (JsonObject o : st.activeOffers(city)) coupons |= num(o, "OfferImageTypeId") == 2;
        List<Object> tabs = new ArrayList<>();
        for (JsonObject t : st.tabs) {
            tabs.add(json("ScreenId", num(t, "ScreenId"), "TabName_en", str(t, "TabName_en"), "TabName_local", str(t, "TabName_local"),
                    "IsTabDisplay", num(t, "ScreenId") != 8 || coupons));
        }
        String paid = r.user() > 0 ? st.user(r.user()).paidProduct : "";
        boolean newFlyer = flag(set, "NewFlyer"), expiry = flag(set, "OfferExpiry"), nearBy = flag(set, "NearByOfferAlerts");
        Map<String, Object> data = json("tabdata", tabs,
                "customerdata", json("CustomerId", Math.max(r.user(), 0), "NewFlyer", newFlyer, "OfferExpiry", expiry, "NearByOfferAlerts", nearBy,
                        "LanguageCode", lang, "CityId", BackendServer.toInt(city), "CityName", st.cityName(city, lang),
                        "CityName_en", st.cityName(city, "en"), "CityName_local", st.cityName(city, "ar")),
                "appproducts", json("Products", st.products, "CurrentSubscribedProductId", paid, "CurrentSubscriptionEndDate", "",
                        "CurrentSubscriptionDeviceType", "", "AutoRenewProductId", ""),
                "verifysubscription", json("IsActive", !paid.isEmpty(), "FreeTrial", false),
                "shoppingListCount", Store.savedCount(ow), "isGlobalNotificationOff", !(newFlyer || expiry || nearBy));
        return json("data", data, "message", "success");
    }

    private Object updateSettings(Req r) {
        Owner ow = settingsOwner(r);
        if (!r.text("cityid").isEmpty() && !st.cityById.containsKey(r.text("cityid"))) return generic(400, "Unknown city.", "مدينة غير معروفة.");
        if (r.flag("IsReset")) ow.settings.clear();
        for (String key : new String[]{"NewFlyer", "OfferExpiry", "IsDataSaverMode", "NearByOfferAlerts", "LanguageCode"}) {
            if (!r.text(key).isEmpty()) ow.settings.put(key, r.text(key));
        }
        if (!r.text("cityid").isEmpty()) ow.settings.put("CityId", r.text("cityid"));
        return generic(0, "success", "نجاح");
    }

    private Object notificationPreference(Req r) {
        Owner ow = settingsOwner(r);
        boolean off = !(flag(ow.settings, "NewFlyer") || flag(ow.settings, "OfferExpiry") || flag(ow.settings, "NearByOfferAlerts"));
        return json("code", 200, "message", "success", "isGlobalNotificationOff", off);
    }

    /** Remote config: every key in both spellings the two AppSettingDataDto copies use. */
    private Object appSettings(Req r) {
        Map<String, Object> data = json();
        st.appSettings.forEach((keys, value) -> {
            for (String key : keys.split("\\|")) data.put(key, json("defaultValue", json("value", value), "description", "", "valueType", "string"));
        });
        return json("data", data, "updateTime", Security.iso(Instant.now()));
    }

    // ---- devices, analytics, feedback ----

    private Object deviceToken(Req r) {
        String uniqueId = either(r.text("uniqueid"), r.header("uniqueid"));
        if (uniqueId.isEmpty() || r.text("deviceid").isEmpty()) {
            return json("customerrunningId", 0, "segment1", "", "segment2", "", "segment3", "", "segment4", "", "accountcreatedtime", "",
                    "shoppingcartcount", "0", "message", "uniqueid and deviceid are required");
        }
        JsonObject device = r.body.deepCopy();
        JsonObject old = st.devices.get(uniqueId);
        device.addProperty("created", old == null ? Store.now() : str(old, "created"));
        st.devices.put(uniqueId, device);
        int running = new ArrayList<>(st.devices.keySet()).indexOf(uniqueId) + 1;
        return json("customerrunningId", running, "segment1", r.user() > 0 ? "registered" : "guest", "segment2", r.text("cityid"),
                "segment3", r.text("language"), "segment4", r.text("devicetype"), "accountcreatedtime", str(device, "created"),
                "shoppingcartcount", String.valueOf(Store.savedCount(st.owner(r))), "message", "success");
    }

    private Object analytics(Req r) {
        if (r.text("activity").isEmpty()) return generic(400, "activity is required", "");
        JsonObject event = r.body.deepCopy();
        event.addProperty("time", Store.now());
        st.analytics.add(event);
        return generic(200, "success", "نجاح");
    }

    private Object feedback(Req r) {
        if (r.text("title").isEmpty() || r.text("comments").isEmpty()) return generic(1, "Title and comments are required.", "العنوان والتعليق مطلوبان.");
        if (!r.text("email").matches(EMAIL)) return generic(1, "Please enter a valid email address.", "يرجى إدخال بريد إلكتروني صحيح.");
        JsonObject item = r.body.deepCopy();
        item.addProperty("time", Store.now());
        st.feedback.add(item);
        return generic(200, "Thank you for your feedback.", "شكرا لملاحظاتك.");
    }

    // ---- premium and ads: purchases are kept but never verified, so premium stays off unless a test marks one paid ----

    private Object products(Req r) {
        return json("$id", "1", "Products", st.products, "CurrentSubscribedProductId", "", "CurrentSubscriptionDeviceType", "");
    }

    private Object submitPurchase(Req r) {
        if (!st.products.contains(r.queryParam("subscriptionId"))) return "Unknown product.";
        JsonObject purchase = new JsonObject();
        for (String key : new String[]{"packageName", "subscriptionId", "token", "userid"}) purchase.addProperty(key, r.queryParam(key));
        purchase.addProperty("verified", false);
        st.purchases.add(purchase);
        return "The purchase could not be verified.";
    }

    private Object adVisibility(Req r) {
        List<Object> out = new ArrayList<>();
        for (String screen : st.adScreens) out.add(json("$id", String.valueOf(out.size() + 1), "ScreenName", screen, "IsVisible", 1));
        return out;
    }
}
