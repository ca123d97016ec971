// Part of the local backend stand-in: the in-memory model. Catalogue data comes from seed.json
// (with {origin} replaced by the server's own origin); users, devices, favourites, shopping lists
// and the rest are created by requests.
package local.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static local.stubs.backend.BackendServer.json;

final class Store {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

    static final class User {
        int id;
        String email, name, gender = "", dob = "", address = "", countryCode = "", phone = "", salt, hash, social = "";
        String paidProduct = ""; // set only by a test, as the store would once it has been paid
        String created = now();
    }

    static final class Otp {
        final String code;
        final Instant expires = Instant.now().plusSeconds(600);
        boolean verified;
        Otp(String code) { this.code = code; }
    }

    /** Per-user (or, for guests, per-device) state. */
    static final class Owner {
        final Set<Integer> favRetailers = new LinkedHashSet<>();
        final Set<Integer> favStores = new LinkedHashSet<>();
        final List<ListItem> list = new ArrayList<>();
        final Map<String, String> settings = new HashMap<>();
        final String shareToken = java.util.UUID.randomUUID().toString();
        String reminder = "";
        String modifiedOn = now();
    }

    static final class ListItem {
        int id, itemId, categoryId, order;
        String freeText = "", comment = "", modifiedOn = now();
        boolean checked;
        final Map<Integer, Integer> offers = new LinkedHashMap<>(); // offer id -> quantity
    }

    final String origin;
    final List<JsonObject> languages, countries, groups, retailers, categories, items, tags, stores, flyers, offers, banners, tabs;
    final List<String> adScreens = new ArrayList<>(), products = new ArrayList<>();
    final Map<String, String> appSettings = new LinkedHashMap<>();
    final JsonObject strings; // the app's text table: resource folder -> key -> text
    final Map<Integer, JsonObject> retailerById = new HashMap<>(), categoryById = new HashMap<>(), subById = new HashMap<>();
    final Map<Integer, JsonObject> itemById = new HashMap<>(), storeById = new HashMap<>(), flyerById = new HashMap<>(), offerById = new HashMap<>();
    final Map<String, JsonObject> cityById = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Owner> owners = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, List<Integer>> shares = new HashMap<>();
    final List<JsonObject> analytics = new ArrayList<>(), feedback = new ArrayList<>(), purchases = new ArrayList<>();
    final List<String> rememberMe = new ArrayList<>();
    final Map<Integer, Integer> flyerViews = new HashMap<>();
    int nextUserId = 1001, nextListId = 1;

    Store(String origin) throws IOException {
        this.origin = origin;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{origin}", origin);
        }
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        languages = list(seed, "languages");
        countries = list(seed, "countries");
        groups = list(seed, "filterGroups");
        retailers = list(seed, "retailers");
        categories = list(seed, "categories");
        items = list(seed, "items");
        tags = list(seed, "tags");
        stores = list(seed, "stores");
        flyers = list(seed, "flyers");
        offers = list(seed, "offers");
        banners = list(seed, "banners");
        tabs = list(seed, "tabs");
        seed.getAsJsonArray("adScreens").forEach(e -> adScreens.add(e.getAsString()));
        seed.getAsJsonArray("products").forEach(e -> products.add(e.getAsString()));
        strings = seed.getAsJsonObject("strings");
        seed.getAsJsonObject("appSettings").entrySet().forEach(e -> appSettings.put(e.getKey(), e.getValue().getAsString()));
        for (JsonObject c : countries) for (JsonObject city : list(c, "cities")) cityById.put(str(city, "Id"), city);
        retailers.forEach(o -> retailerById.put(num(o, "Id"), o));
        for (JsonObject c : categories) {
            categoryById.put(num(c, "Id"), c);
            for (JsonObject sub : list(c, "subs")) {
                sub.addProperty("_cat", num(c, "Id"));
                subById.put(num(sub, "Id"), sub);
            }
        }
        items.forEach(o -> itemById.put(num(o, "Id"), o));
        stores.forEach(o -> storeById.put(num(o, "Id"), o));
        flyers.forEach(o -> { flyerById.put(num(o, "Id"), o); dates(o); });
        offers.forEach(o -> { offerById.put(num(o, "Id"), o); dates(o); });
    }

    // ---- seed access ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray arr = o.getAsJsonArray(key);
        if (arr != null) arr.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o.has(key)) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** Change times as the client reads them (TimeUtil): ISO, UTC, with the milliseconds that keep them apart. */
    static String now() { return LocalDateTime.now(java.time.ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")); }

    /** Seed dates are day offsets from today, so flyers and offers stay current whenever the server starts. */
    private static void dates(JsonObject o) {
        LocalDate today = LocalDate.now();
        o.addProperty("_start", today.plusDays(num(o, "startDays")).atStartOfDay().format(DATE));
        o.addProperty("_end", today.plusDays(num(o, "endDays")).atTime(23, 59, 59).format(DATE));
    }

    static LocalDateTime start(JsonObject o) { return LocalDateTime.parse(str(o, "_start"), DATE); }

    static LocalDateTime end(JsonObject o) { return LocalDateTime.parse(str(o, "_end"), DATE); }

    static boolean active(JsonObject o) {
        LocalDateTime now = LocalDateTime.now();
        return !start(o).isAfter(now) && !end(o).isBefore(now);
    }

    static int daysLeft(JsonObject o) {
        return (int) Math.max(-1, ChronoUnit.DAYS.between(LocalDate.now(), end(o).toLocalDate()));
    }

    String cityName(String cityId, String lang) { return str(cityById.get(cityId), lang.equals("en") ? "Name_en" : "Name_local"); }

    boolean servesCity(JsonObject retailer, String cityId) {
        return cityId.isEmpty() || !cityById.containsKey(cityId) || strs(retailer, "cities").contains(cityId);
    }

    /** Offers running now, from retailers serving the city (any city when it is blank or unknown). */
    List<JsonObject> activeOffers(String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : offers) if (active(o) && servesCity(retailerById.get(num(o, "RetailerId")), cityId)) out.add(o);
        return out;
    }

    List<JsonObject> activeFlyers(int retailerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : flyers) if (num(f, "RetailerId") == retailerId && active(f)) out.add(f);
        return out;
    }

    // ---- owners and users ----

    Owner owner(BackendServer.Req r) {
        int uid = r.user();
        if (uid > 0 && users.containsKey(uid)) return owners.computeIfAbsent("u" + uid, k -> new Owner());
        return owners.computeIfAbsent("d" + r.header("uniqueid"), k -> new Owner());
    }

    /** The user with this id; an unknown positive id is answered with 403, which the app reads as "log out". */
    User user(int uid) {
        User u = users.get(uid);
        if (u == null) throw new BackendServer.Status(403, "User not found");
        return u;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    static int savedCount(Owner ow) {
        int n = 0;
        for (ListItem item : ow.list) n += item.offers.size();
        return n;
    }

    static boolean saved(Owner ow, int offerId) {
        for (ListItem item : ow.list) if (item.offers.containsKey(offerId)) return true;
        return false;
    }

    // ---- shared DTO pieces ----

    static double discount(JsonObject o) {
        if (o.has("OfferDiscount")) return dbl(o, "OfferDiscount");
        double reg = dbl(o, "RegularPrice"), promo = dbl(o, "PromoPrice");
        return reg > 0 ? Math.round((reg - promo) * 100 / reg) : 0;
    }

    List<Object> tagsOf(JsonObject offer) {
        List<Object> out = new ArrayList<>();
        List<String> ids = strs(offer, "tags");
        for (JsonObject t : tags) if (ids.contains(str(t, "TagId"))) out.add(t);
        return out;
    }

    String offerImage(JsonObject o) { return origin + "img/offer-" + num(o, "Id") + ".png"; }

    String shareUrl(int offerId) { return origin + "ShareOffers/Index?Token=o" + offerId; }

    /** The offer card: the keys TrendingDto, AvailableOfferDto and SavedOfferDto share. */
    Map<String, Object> offerCard(JsonObject o, Owner ow) {
        int id = num(o, "Id");
        JsonObject r = retailerById.get(num(o, "RetailerId"));
        boolean buyNow = bool(o, "IsBuyNow");
        return json("Id", id, "Name_en", str(o, "Name_en"), "Name_local", str(o, "Name_local"),
                "Image", offerImage(o), "ImageWidth", 240, "ImageHeight", 240, "Width", 240, "Height", 240,
                "Logo", str(r, "Logo"), "LogoWidth", 240, "LogoHeight", 240,
                "RetailerId", num(o, "RetailerId"), "RetailerName_en", str(r, "Name_en"), "RetailerName_local", str(r, "Name_local"),
                "PromoPrice", dbl(o, "PromoPrice"), "RegularPrice", dbl(o, "RegularPrice"), "OfferDiscount", discount(o),
                "Currency", str(o, "Currency"), "OfferStartDate", str(o, "_start"), "OfferEndDate", str(o, "_end"),
                "DaysLeft", daysLeft(o), "Time_Zone", ZoneId.systemDefault().getId(),
                "ShoppingCartId", saved(ow, id) ? id : 0, "ShareUrl", shareUrl(id),
                "IsBuyNow", buyNow, "BuyNowUrl", str(o, "BuyNowUrl"), "BuyNowUrlLocal", str(o, "BuyNowUrl"), "Buynowid", buyNow ? id : 0,
                "CouponCode", str(o, "CouponCode"), "CouponType", str(o, "CouponType"), "OfferImageTypeId", num(o, "OfferImageTypeId"),
                "IsCustomText", false, "Custom_en", "", "Custom_local", "", "App_Value_en", "", "App_Value_local", "",
                "CollectionViewTags", tagsOf(o), "OfferTagsdetails", tagsOf(o));
    }
}
