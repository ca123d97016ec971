// Part of the local backend stand-in: the catalogue side of MainService and SearchService —
// retailers, banners, flyers, offers, coupons, categories, stores, favourites, search and suggestions.
package local.stubs.backend;

import com.google.gson.JsonObject;
import local.stubs.backend.BackendServer.Req;
import local.stubs.backend.Store.ListItem;
import local.stubs.backend.Store.Owner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static local.stubs.backend.BackendServer.json;
import static local.stubs.backend.BackendServer.toInt;
import static local.stubs.backend.Store.bool;
import static local.stubs.backend.Store.dbl;
import static local.stubs.backend.Store.ints;
import static local.stubs.backend.Store.num;
import static local.stubs.backend.Store.str;

final class CatalogApi {
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private final BackendServer srv;
    private final Store st;

    private CatalogApi(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    static void register(BackendServer srv) {
        CatalogApi c = new CatalogApi(srv);
        String api = "api/ClicFlyerAPI/";
        srv.route("GET", api + "GetBannerDetails_v2", true, c::banners);
        srv.route("GET", api + "GetHomeBubbleTabV2", true, c::bubbleTabs);
        srv.route("POST", api + "GetHomeRetailers_V3", true, r -> c.retailers(r, false));
        srv.route("POST", api + "GetCouponRetailers_V2", true, r -> c.retailers(r, true));
        srv.route("POST", api + "AddFavoriteRetailer", true, r -> c.favRetailer(r, true));
        srv.route("POST", api + "RemoveFavoriteRetailer", true, r -> c.favRetailer(r, false));
        srv.route("POST", api + "GetFlyersWithBannerV1", true, c::flyers);
        srv.route("POST", api + "GetFlyerPagesV1", true, c::flyerPages);
        srv.route("POST", api + "GetStoresByFlyerIdV1", true, c::flyerStores);
        srv.route("POST", api + "GetFlyerOffersSort_V2", true, c::offers);
        srv.route("POST", api + "GetAzureBannerSearchOffers_V1", true, c::offers);
        srv.route("POST", api + "GetSimilarOffers_V1", true, c::offers);
        srv.route("POST", api + "GetShareOfferByToken_V1", true, c::shared);
        srv.route("POST", api + "GetOfferDetail_V1", true, r -> c.detail(r, false));
        srv.route("POST", api + "GetCouponDetail_V0", true, r -> c.detail(r, true));
        srv.route("POST", api + "GetCategories", true, c::categories);
        srv.route("POST", api + "GetSubCategories", true, c::subCategories);
        srv.route("POST", api + "GetCategoriesWithOfferCountByRetailers", true, c::categoryFilter);
        srv.route("POST", api + "GetRetailersWithOfferCountByCatgories", true, c::retailerFilter);
        srv.route("POST", api + "GetRetailerStoresWithBanner", true, c::retailerStores);
        srv.route("POST", api + "GetRetailerStoreDetailsV1", true, c::storeDetail);
        srv.route("POST", api + "GetRetailerStoresCountV1", true, c::storeCounts);
        srv.route("POST", api + "GetRetailerStoresV1", true, c::storesV1);
        srv.route("POST", api + "GetFavoriteStores", true, c::favStores);
        srv.route("POST", api + "AddFavoriteStores", true, r -> c.favStore(r, true));
        srv.route("POST", api + "RemoveFavoriteStores", true, r -> c.favStore(r, false));
        srv.route("POST", api + "GetAzureSearchSuggestionV2", true, c::suggestions);
        // The search path is whatever the livesearchApiEndPoint app setting names.
        srv.route("POST", api + "GetAzureGlobalSearchOffersV2", true, c::offers);
        srv.store.appSettings.forEach((k, v) -> { if (k.startsWith("livesearchApiEndPoint")) srv.route("POST", api + v, true, c::offers); });
    }

    private static String city(Req r) { return r.text("cityid").isEmpty() ? r.header("cityid") : r.text("cityid"); }

    /** A body value under either spelling (the DTOs differ in case, e.g. LinkId / linkid). */
    private static String any(Req r, String... keys) {
        for (String k : keys) if (!r.text(k).isEmpty()) return r.text(k);
        return "";
    }

    // ---- retailers and banners ----

    private Map<String, Object> banner(JsonObject b) {
        return json("id", num(b, "ImageListId"), "ImageListId", num(b, "ImageListId"), "Image", str(b, "Image"), "TargetUrl", str(b, "TargetUrl"),
                "ImageOrder", num(b, "ImageOrder"), "ScreenId", num(b, "ScreenId"), "RetailerId", num(b, "RetailerId"),
                "IsVideoBanner", bool(b, "IsVideoBanner"), "VideoBanner", str(b, "VideoBanner"));
    }

    private List<Object> bannersFor(int retailerId, int screenId, String city) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : st.banners) {
            int rid = num(b, "RetailerId");
            if (screenId > 0 && num(b, "ScreenId") != screenId) continue;
            if (retailerId > 0 ? rid != retailerId : rid > 0 && !st.servesCity(st.retailerById.get(rid), city)) continue;
            out.add(banner(b));
        }
        return out;
    }

    private Object banners(Req r) {
        return json("bannerdata", bannersFor(toInt(r.queryParam("retailerid")), 0, r.header("cityid")), "message", "success", "code", 200, "duration", "5000");
    }

    private List<Object> groupsIn(String city) {
        List<Object> out = new ArrayList<>();
        for (JsonObject g : st.groups) {
            int id = num(g, "GroupId");
            boolean used = id == 1 || id == 4; // All and Favourites are offered everywhere
            for (JsonObject r : st.retailers) {
                if (!st.servesCity(r, city)) continue;
                used |= ints(r, "groups").contains(id) || id == 6 && !storesIn(num(r, "Id"), city).isEmpty();
            }
            if (used) out.add(g);
        }
        return out;
    }

    private Object bubbleTabs(Req r) { return json("retailerFilterGroupList", groupsIn(r.header("cityid"))); }

    private Map<String, Object> retailerDto(JsonObject r, Owner ow, String city, boolean couponTab) {
        int id = num(r, "Id");
        List<JsonObject> flyers = st.activeFlyers(id);
        int offers = 0, coupons = 0;
        for (JsonObject o : st.activeOffers(city)) {
            if (num(o, "RetailerId") != id) continue;
            if (num(o, "OfferImageTypeId") == 2) coupons++; else offers++;
        }
        List<Object> tabs = new ArrayList<>();
        if (!flyers.isEmpty()) tabs.add(json("RetailerTabId", 2, "RetailerTabName", "Flyers"));
        if (offers > 0) tabs.add(json("RetailerTabId", 3, "RetailerTabName", "All Offers"));
        if (!storesIn(id, city).isEmpty()) tabs.add(json("RetailerTabId", 4, "RetailerTabName", "Stores"));
        if (coupons > 0) tabs.add(json("RetailerTabId", 5, "RetailerTabName", "Coupons"));
        LocalDateTime last = null;
        for (JsonObject f : flyers) if (last == null || Store.start(f).isAfter(last)) last = Store.start(f);
        boolean isNew = last != null && last.isAfter(LocalDateTime.now().minusDays(2));
        String lastStart = last == null ? "" : last.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        List<Object> groups = new ArrayList<>();
        for (int g : ints(r, "groups")) groups.add(json("GroupId", g));
        int defaultTab = tabs.isEmpty() ? 0 : (int) ((Map<?, ?>) tabs.get(0)).get("RetailerTabId");
        return json("Id", id, "Name_en", str(r, "Name_en"), "Name_local", str(r, "Name_local"), "Description_en", str(r, "Description_en"),
                "Description_local", str(r, "Description_local"), "Address", str(r, "Address"), "Logo", str(r, "Logo"), "CreatedOn", str(r, "CreatedOn"),
                "Flyers", flyers.size(), "OfferCount", couponTab ? coupons : offers, "Favoriteid", ow.favRetailers.contains(id) ? 1 : 0,
                "IsNew", isNew, "DisplayIcon", List.of(), "IsBuyOnline", bool(r, "IsBuyOnline"), "RetailerTablList", tabs,
                "bannerdata", bannersFor(id, 0, city), "retailerFilterGroupList", List.of(), "RetailerGroupList", groups,
                "LastFlyerStartDate", lastStart, "DefaultTabId", couponTab && coupons > 0 ? 5 : defaultTab, "IsShowTabHeader", tabs.size() > 1,
                "IsNearBy", !storesIn(id, city).isEmpty());
    }

    /** Home retailers (those with flyers or offers in the city), or with coupons=true the retailers that have coupons. */
    private Object retailers(Req r, boolean coupons) {
        Owner ow = st.owner(r);
        String city = city(r);
        List<Object> data = new ArrayList<>();
        for (JsonObject ret : st.retailers) {
            if (!st.servesCity(ret, city)) continue;
            Map<String, Object> dto = retailerDto(ret, ow, city, coupons);
            if (coupons ? (int) dto.get("OfferCount") > 0 : (int) dto.get("Flyers") + (int) dto.get("OfferCount") > 0) data.add(dto);
        }
        return json("data", data, "message", "success", "code", 200, "bannerdata", bannersFor(0, coupons ? 8 : 1, city),
                "duration", 5000, "retailerFilterGroupList", groupsIn(city));
    }

    private Object favRetailer(Req r, boolean add) {
        int id = r.integer("retailerid");
        if (!st.retailerById.containsKey(id)) return json("code", 404, "message", "Retailer not found", "message_local", "المتجر غير موجود");
        Owner ow = st.owner(r);
        if (add) ow.favRetailers.add(id); else ow.favRetailers.remove(id);
        return json("code", 200, "message", add ? "Added to favourite retailers" : "Removed from favourite retailers",
                "message_local", add ? "تمت إضافة المتجر إلى المفضلة" : "تمت إزالة المتجر من المفضلة");
    }

    // ---- flyers ----

    private String pageImage(JsonObject flyer, JsonObject page) {
        return srv.origin + "img/flyer-" + num(flyer, "Id") + "-page-" + num(page, "PageNo") + ".png";
    }

    private Object flyers(Req r) {
        JsonObject ret = st.retailerById.get(r.integer("retailerid"));
        List<Integer> storeIds = r.ids("storeids");
        List<Object> data = new ArrayList<>();
        if (ret != null) {
            for (JsonObject f : st.activeFlyers(num(ret, "Id"))) {
                if (!storeIds.isEmpty() && ints(f, "stores").stream().noneMatch(storeIds::contains)) continue;
                List<JsonObject> pages = Store.list(f, "pages");
                int id = num(f, "Id");
                data.add(json("Id", id, "Name_en", str(f, "Name_en"), "Name_local", str(f, "Name_local"), "Description_en", str(f, "Name_en"),
                        "Description_local", str(f, "Name_local"), "FlyerStartDate", str(f, "_start"), "FlyerEndDate", str(f, "_end"),
                        "FlyerPageId", pages.isEmpty() ? "" : str(pages.get(0), "Id"), "FlyerImage", pages.isEmpty() ? "" : pageImage(f, pages.get(0)),
                        "RetailerId", num(f, "RetailerId"), "PageNo", pages.size(),
                        "IsNew", Store.start(f).isAfter(LocalDateTime.now().minusDays(2)),
                        "TotalViews", String.valueOf(st.flyerViews.getOrDefault(id, 0)), "Width", "240", "Height", "240",
                        "ShareURL", srv.origin + "flyer?flyerid=" + id, "Language", r.text("language"), "IsCustomText", false,
                        "Custom_en", "", "Custom_local", "", "segment", "", "IsLowOrHigh", false));
            }
        }
        return json("data", data, "message", ret == null ? "Retailer not found" : "success", "code", ret == null ? 404 : 200,
                "Description_en", str(ret, "Description_en"), "Description_local", str(ret, "Description_local"),
                "retailer_en", str(ret, "Name_en"), "retailer_local", str(ret, "Name_local"), "bannerads", 0);
    }

    private Object flyerPages(Req r) {
        JsonObject f = st.flyerById.get(r.integer("flyerid"));
        Owner ow = st.owner(r);
        boolean found = f != null && Store.active(f);
        JsonObject ret = found ? st.retailerById.get(num(f, "RetailerId")) : null;
        List<Object> pages = new ArrayList<>();
        int maxDiscount = 0, offers = 0;
        if (found) {
            int id = num(f, "Id");
            st.flyerViews.merge(id, 1, Integer::sum);
            for (JsonObject p : Store.list(f, "pages")) {
                List<Object> spots = new ArrayList<>();
                for (JsonObject o : st.offers) {
                    if (num(o, "FlyerId") != id || num(o, "PageNo") != num(p, "PageNo")) continue;
                    int discount = (int) Store.discount(o);
                    maxDiscount = Math.max(maxDiscount, discount);
                    offers++;
                    spots.add(json("coords", str(o, "coords"), "href", num(o, "Id"), "discount", String.valueOf(discount),
                            "OfferStatus", Store.active(o) ? (Store.saved(ow, num(o, "Id")) ? "saved" : "active") : "expired"));
                }
                String img = pageImage(f, p);
                pages.add(json("Id", num(p, "Id"), "PageNo", num(p, "PageNo"), "FlyerImageOriginal", img, "FlyerImageLow", img, "FlyerImageHigh", img,
                        "thumbnail", img, "ShareURL", srv.origin + "flyer?flyerid=" + id + "&pageid=" + num(p, "Id"),
                        "IsWaterMark", false, "IsHighResolution", true, "flyerimagemappingnew", spots));
            }
        }
        return json("RetailerId", found ? String.valueOf(num(f, "RetailerId")) : "", "retailername_en", str(ret, "Name_en"),
                "retailername_local", str(ret, "Name_local"), "retailerlogo", str(ret, "Logo"), "IsCustomText", "false",
                "flyer_en", str(f, "Name_en"), "flyer_local", str(f, "Name_local"), "flyer_enddate", str(f, "_end"), "flyer_startdate", str(f, "_start"),
                "IsDiscountSliderEnable", String.valueOf(maxDiscount > 0), "data", pages, "message", found ? "success" : "Page not found",
                "code", found ? 200 : 404, "count", pages.size(), "maxdiscount", maxDiscount, "totaloffercount", String.valueOf(offers),
                "bannerads", 0, "duration", "5000");
    }

    private Object flyerStores(Req r) {
        Owner ow = st.owner(r);
        double lat = r.decimal("latitude"), lon = r.decimal("longitude");
        List<Object> data = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (int fid : r.ids("FlyerIds")) {
            JsonObject f = st.flyerById.get(fid);
            if (f != null) seen.addAll(ints(f, "stores"));
        }
        for (int sid : seen) {
            JsonObject s = st.storeById.get(sid);
            data.add(json("Name_local", str(s, "Name_local"), "Name_en", str(s, "Name_en"), "Id", sid,
                    "IsFavouriteStore", ow.favStores.contains(sid), "Distance", dist(s, lat, lon)));
        }
        data.sort(Comparator.comparingDouble(o -> (double) ((Map<?, ?>) o).get("Distance")));
        return json("code", 200, "data", data, "message", "success");
    }

    // ---- offers ----

    private String haystack(JsonObject o) {
        JsonObject ret = st.retailerById.get(num(o, "RetailerId")), cat = st.categoryById.get(num(o, "CategoryId"));
        JsonObject sub = st.subById.get(num(o, "SubCategoryId")), item = st.itemById.get(num(o, "ItemId"));
        StringBuilder sb = new StringBuilder();
        for (JsonObject x : new JsonObject[]{o, ret, cat, sub, item}) {
            for (String k : new String[]{"Name_en", "Name_local", "Description_en", "Description_local", "CouponCode"}) sb.append(str(x, k)).append(' ');
        }
        for (Object t : st.tagsOf(o)) sb.append(str((JsonObject) t, "Tag_Search_En")).append(' ').append(str((JsonObject) t, "Tag_Search_Local")).append(' ');
        return sb.toString().toLowerCase();
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase().trim().split("\\s+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    /** Offers running now that match every filter in the request body, except the keys in ignore. */
    private List<JsonObject> select(Req r, String... ignore) {
        List<String> skip = List.of(ignore);
        List<Integer> retailers = skip.contains("retailerid") ? new ArrayList<>() : r.ids("retailerid");
        List<Integer> cats = skip.contains("categoryid") ? new ArrayList<>() : r.ids("categoryid");
        List<Integer> subs = skip.contains("subcategoryid") ? new ArrayList<>() : r.ids("subcategoryid");
        List<Integer> stores = r.ids("storeids");
        int imageType = toInt(any(r, "OfferImageTypeId", "offerImageTypeId")), item = r.integer("itemid"), link = toInt(any(r, "LinkId", "linkid"));
        String tag = r.text("TagId"), type = r.text("type").toLowerCase();
        if (link > 0) {
            switch (type) {
                case "retailers", "retailer" -> retailers.add(link);
                case "coupons", "coupon" -> { retailers.add(link); imageType = 2; }
                case "items", "item" -> item = link;
                case "categories", "category" -> cats.add(link);
                case "subcategories", "subcategory" -> subs.add(link);
                case "tags", "tag" -> tag = String.valueOf(link);
                default -> { }
            }
        }
        JsonObject like = st.offerById.get(r.integer("offerid"));
        List<String> words = words(r.text("searchtext"));
        // Without a type asked for, lists hold offers (type 1), or a coupon's like; text search spans both.
        if (imageType == 0 && words.isEmpty()) imageType = like != null ? num(like, "OfferImageTypeId") : 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.activeOffers(city(r))) {
            if (!retailers.isEmpty() && !retailers.contains(num(o, "RetailerId"))) continue;
            if (!cats.isEmpty() && !cats.contains(num(o, "CategoryId"))) continue;
            if (!subs.isEmpty() && !subs.contains(num(o, "SubCategoryId"))) continue;
            if (imageType > 0 && num(o, "OfferImageTypeId") != imageType) continue;
            if (item > 0 && num(o, "ItemId") != item) continue;
            if (!tag.isEmpty() && !Store.strs(o, "tags").contains(tag)) continue;
            if (like != null && (o == like || num(o, "SubCategoryId") != num(like, "SubCategoryId") && num(o, "CategoryId") != num(like, "CategoryId"))) continue;
            if (!stores.isEmpty()) {
                JsonObject f = st.flyerById.get(num(o, "FlyerId"));
                List<Integer> valid = f != null ? ints(f, "stores") : storesIn(num(o, "RetailerId"), "").stream().map(s -> num(s, "Id")).toList();
                if (valid.stream().noneMatch(stores::contains)) continue;
            }
            String hay = words.isEmpty() ? "" : haystack(o);
            if (words.stream().allMatch(hay::contains)) out.add(o);
        }
        return out;
    }

    private static double score(JsonObject o, List<String> words) {
        String name = (str(o, "Name_en") + " " + str(o, "Name_local")).toLowerCase();
        double score = 0;
        for (String w : words) score += name.contains(w) ? 2 : 1;
        return score;
    }

    static String highlight(String text, String query) {
        String out = text;
        for (String w : words(query)) {
            Matcher mt = Pattern.compile(Pattern.quote(w), Pattern.CASE_INSENSITIVE).matcher(out);
            if (mt.find()) out = out.substring(0, mt.start()) + "<b>" + mt.group() + "</b>" + out.substring(mt.end());
        }
        return out;
    }

    private static boolean buyNowToggle(Req r) { return Boolean.parseBoolean(any(r, "IsBuyNowToogle", "isBuyNowToggle")); }

    /** Sorts (1 popularity, 2 price high-low, 3 price low-high, 4 discount high-low, 5 discount low-high), pages and wraps offers. */
    private Map<String, Object> offerPage(Req r, List<JsonObject> found) {
        Owner ow = st.owner(r);
        List<String> words = words(r.text("searchtext"));
        int buyNow = (int) found.stream().filter(o -> bool(o, "IsBuyNow")).count();
        List<JsonObject> list = new ArrayList<>(found);
        if (buyNowToggle(r)) list.removeIf(o -> !bool(o, "IsBuyNow"));
        List<Integer> sorting = BackendServer.idList(r.text("sorting"));
        Comparator<JsonObject> order = switch (sorting.isEmpty() ? 0 : sorting.get(0)) {
            case 2 -> Comparator.comparingDouble((JsonObject o) -> -dbl(o, "PromoPrice"));
            case 3 -> Comparator.comparingDouble((JsonObject o) -> dbl(o, "PromoPrice"));
            case 4 -> Comparator.comparingDouble((JsonObject o) -> -Store.discount(o));
            case 5 -> Comparator.comparingDouble(Store::discount);
            case 1 -> Comparator.comparingInt((JsonObject o) -> -num(o, "TotalClicks"));
            default -> Comparator.comparingDouble((JsonObject o) -> -score(o, words)).thenComparingInt(o -> -num(o, "TotalClicks"));
        };
        list.sort(order.thenComparingInt(o -> num(o, "Id")));
        int size = r.integer("pagesize") > 0 ? r.integer("pagesize") : 20, page = Math.max(1, r.integer("pageno"));
        List<Object> data = new ArrayList<>();
        for (JsonObject o : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            Map<String, Object> card = st.offerCard(o, ow);
            JsonObject cat = st.categoryById.get(num(o, "CategoryId")), sub = st.subById.get(num(o, "SubCategoryId"));
            card.putAll(json("Score", score(o, words), "SearchText_Highlight", highlight(str(o, "Name_en"), r.text("searchtext")),
                    "TotalClicks", num(o, "TotalClicks"), "TotalRecords", list.size(), "CategoryIds", String.valueOf(num(o, "CategoryId")),
                    "SubCategoryIds", String.valueOf(num(o, "SubCategoryId")), "CategoryName", str(cat, "Name_en"), "SubCategoryName", str(sub, "Name_en")));
            data.add(card);
        }
        return json("data", data, "message", "success", "message_local", "نجاح", "code", 200, "count", list.size(),
                "buyNowToggleDataCount", buyNow, "facetdata", facets(found), "searchSuggestions", suggestionList(r.text("searchtext"), city(r), 0));
    }

    private Map<String, Object> facets(List<JsonObject> found) {
        Map<Integer, Integer> byCat = new LinkedHashMap<>(), byRetailer = new LinkedHashMap<>();
        for (JsonObject o : found) {
            byCat.merge(num(o, "CategoryId"), 1, Integer::sum);
            byRetailer.merge(num(o, "RetailerId"), 1, Integer::sum);
        }
        List<Object> cats = new ArrayList<>(), rets = new ArrayList<>();
        byCat.forEach((id, n) -> cats.add(json("CategoryId", id, "CategoryName_en", str(st.categoryById.get(id), "Name_en"),
                "CategoryName_local", str(st.categoryById.get(id), "Name_local"), "OfferCount", n, "subCategoryList", List.of())));
        byRetailer.forEach((id, n) -> rets.add(retailerCount(id, n)));
        return json("categoryList", cats, "retailerList", rets);
    }

    private Map<String, Object> retailerCount(int id, int n) {
        JsonObject ret = st.retailerById.get(id);
        return json("RetailerId", id, "RetailerName_en", str(ret, "Name_en"), "RetailerName_local", str(ret, "Name_local"),
                "RetailerLogo", str(ret, "Logo"), "OfferCount", n);
    }

    /** Offer lists: trending, by retailer/category, popular for a shopping item, banner/tag offers, similar offers, search. */
    private Object offers(Req r) { return offerPage(r, select(r)); }

    private Object shared(Req r) {
        String token = r.text("token");
        List<Integer> ids = token.matches("o\\d+") ? List.of(toInt(token.substring(1))) : st.shares.get(token);
        if (ids == null) {
            return json("data", List.of(), "message", "This link is invalid or has expired.", "message_local", "الرابط غير صالح أو منتهي الصلاحية.",
                    "code", 404, "count", 0, "buyNowToggleDataCount", 0);
        }
        List<JsonObject> found = new ArrayList<>();
        for (int id : ids) {
            JsonObject o = st.offerById.get(id);
            if (o != null && Store.active(o)) found.add(o);
        }
        return offerPage(r, found);
    }

    private Object detail(Req r, boolean coupon) {
        Owner ow = st.owner(r);
        JsonObject o = st.offerById.get(r.integer("offerid"));
        if (o == null || !Store.active(o)) {
            Map<String, Object> miss = json("data", json(), "similaroffers", List.of(), "message", "Offer not found", "code", 404);
            if (coupon) miss.put("similaroffercount", 0);
            return miss;
        }
        o.addProperty("TotalClicks", num(o, "TotalClicks") + 1);
        int id = num(o, "Id");
        JsonObject ret = st.retailerById.get(num(o, "RetailerId")), cat = st.categoryById.get(num(o, "CategoryId"));
        JsonObject sub = st.subById.get(num(o, "SubCategoryId")), item = st.itemById.get(num(o, "ItemId"));
        JsonObject flyer = st.flyerById.get(num(o, "FlyerId"));
        JsonObject page = null;
        for (JsonObject p : flyer == null ? List.<JsonObject>of() : Store.list(flyer, "pages")) if (num(p, "PageNo") == num(o, "PageNo")) page = p;
        Map<String, Object> card = st.offerCard(o, ow);
        Map<String, Object> data = json("Id", String.valueOf(id), "FlyerPageId", page == null ? "" : str(page, "Id"),
                "FlyerPageURL", page == null ? "" : pageImage(flyer, page), "Name_en", str(o, "Name_en"), "Name_local", str(o, "Name_local"),
                "Description_en", str(o, "Description_en"), "Description_local", str(o, "Description_local"),
                "Description_en2", "", "Description_local2", "", "Description_en3", "", "Description_local3", "",
                "Image", card.get("Image"), "Logo", str(ret, "Logo"), "RetailerName_en", str(ret, "Name_en"), "RetailerName_local", str(ret, "Name_local"),
                "CategoryId", String.valueOf(num(o, "CategoryId")), "CategoryName", str(cat, "Name_en"), "CategoryName_en", str(cat, "Name_en"),
                "CategoryName_local", str(cat, "Name_local"), "SubCategoryId", String.valueOf(num(o, "SubCategoryId")), "SubcategoryName", str(sub, "Name_en"),
                "SubCategoryName_en", str(sub, "Name_en"), "SubCategoryName_local", str(sub, "Name_local"),
                "PromoPrice", String.valueOf(dbl(o, "PromoPrice")), "RegularPrice", String.valueOf(dbl(o, "RegularPrice")),
                "ShoppingCartId", card.get("ShoppingCartId"), "RetailerId", num(o, "RetailerId"), "OfferDiscount", Store.discount(o),
                "BuyNowUrl", str(o, "BuyNowUrl"), "BuyNowUrlLocal", str(o, "BuyNowUrl"), "IsBuyNow", bool(o, "IsBuyNow"), "Currency", str(o, "Currency"),
                "ItemName_en", str(item, "Name_en"), "ItemName_local", str(item, "Name_local"), "ShareUrl", st.shareUrl(id),
                "IsCustomText", false, "Custom_en", "", "Custom_local", "", "FlyerName_en", str(flyer, "Name_en"), "FlyerName_local", str(flyer, "Name_local"),
                "FlyerId", flyer == null ? "" : String.valueOf(num(flyer, "Id")), "FlyerPageNo", page == null ? "" : String.valueOf(num(page, "PageNo")),
                "App_Value_en", "", "App_Value_local", "", "OfferStartDateTime", str(o, "_start"), "OfferEndDateTime", str(o, "_end"),
                "OfferTagsdetails", st.tagsOf(o), "DaysLeft", Store.daysLeft(o), "FlyerEndDate", str(flyer, "_end"), "Width", 240, "Height", 240,
                "TnC_En", str(o, "TnC_En"), "TnC_Local", str(o, "TnC_Local"), "RetailerTNC_En", "", "RetailerTNC_Local", "",
                "OfferImageTypeId", num(o, "OfferImageTypeId"), "CouponCode", str(o, "CouponCode"), "CouponType", str(o, "CouponType"),
                "Buynowid", card.get("Buynowid"), "CollectionViewTags", st.tagsOf(o));
        List<Object> similar = new ArrayList<>();
        for (JsonObject s : st.activeOffers(city(r))) {
            if (s == o || num(s, "SubCategoryId") != num(o, "SubCategoryId") && num(s, "CategoryId") != num(o, "CategoryId")) continue;
            similar.add(json("Id", String.valueOf(num(s, "Id")), "Image", st.offerImage(s), "Logo", str(st.retailerById.get(num(s, "RetailerId")), "Logo"),
                    "ShoppingCartId", String.valueOf(Store.saved(ow, num(s, "Id")) ? num(s, "Id") : 0), "OfferImageTypeId", num(s, "OfferImageTypeId"),
                    "Name_en", str(s, "Name_en"), "Name_local", str(s, "Name_local")));
        }
        Map<String, Object> out = json("data", data, "similaroffers", similar, "message", "success", "code", 200);
        if (coupon) out.put("similaroffercount", similar.size());
        return out;
    }

    // ---- categories and filters ----

    private boolean itemAdded(Owner ow, int categoryId, int subId) {
        for (ListItem li : ow.list) {
            JsonObject item = st.itemById.get(li.itemId);
            if (subId > 0 ? num(item, "SubCategoryId") == subId : li.categoryId == categoryId) return true;
        }
        return false;
    }

    private boolean offerAdded(Owner ow, String key, int id) {
        for (ListItem li : ow.list) for (int oid : li.offers.keySet()) if (num(st.offerById.get(oid), key) == id) return true;
        return false;
    }

    private Map<String, Object> subDto(JsonObject sub, Owner ow) {
        int id = num(sub, "Id");
        return json("Id", id, "Name_en", str(sub, "Name_en"), "Name_local", str(sub, "Name_local"), "CreatedOn", "",
                "IsItemAdded", itemAdded(ow, 0, id), "IsOfferAdded", offerAdded(ow, "SubCategoryId", id));
    }

    private Object categories(Req r) {
        Owner ow = st.owner(r);
        List<JsonObject> active = st.activeOffers(city(r));
        List<JsonObject> cats = new ArrayList<>(st.categories);
        cats.sort(Comparator.comparingInt(c -> num(c, "OrderNo")));
        List<Object> data = new ArrayList<>();
        for (JsonObject c : cats) {
            int id = num(c, "Id");
            List<Object> subs = new ArrayList<>();
            for (JsonObject sub : Store.list(c, "subs")) subs.add(subDto(sub, ow));
            data.add(json("Id", id, "CategoryId", id, "Name_en", str(c, "Name_en"), "Name_local", str(c, "Name_local"), "Description_en", "",
                    "Description_local", "", "CreatedOn", "", "Image", str(c, "Image"), "BannerImage", str(c, "Image"),
                    "Offers", (int) active.stream().filter(o -> num(o, "CategoryId") == id && num(o, "OfferImageTypeId") != 2).count(), "TotalSubCategories", subs.size(),
                    "IsItemAdded", itemAdded(ow, id, 0), "IsOfferAdded", offerAdded(ow, "CategoryId", id), "OrderNo", num(c, "OrderNo"),
                    "SubCategoryId", 0, "SubCategories", subs));
        }
        return json("data", data, "message", "success", "code", 200);
    }

    private Object subCategories(Req r) {
        JsonObject c = st.categoryById.get(r.integer("categoryid"));
        List<Object> data = new ArrayList<>();
        for (JsonObject sub : c == null ? List.<JsonObject>of() : Store.list(c, "subs")) data.add(subDto(sub, st.owner(r)));
        return json("data", data, "message", c == null ? "Category not found" : "success", "code", c == null ? 404 : 200);
    }

    private Object categoryFilter(Req r) {
        Map<Integer, Map<Integer, Integer>> counts = new LinkedHashMap<>();
        for (JsonObject o : select(r, "subcategoryid")) {
            counts.computeIfAbsent(num(o, "CategoryId"), k -> new LinkedHashMap<>()).merge(num(o, "SubCategoryId"), 1, Integer::sum);
        }
        List<Object> data = new ArrayList<>();
        counts.forEach((cid, subs) -> {
            List<Object> subList = new ArrayList<>();
            subs.forEach((sid, n) -> subList.add(json("SubCategoryId", sid, "SubCategoryName_en", str(st.subById.get(sid), "Name_en"),
                    "SubCategoryName_local", str(st.subById.get(sid), "Name_local"), "OfferCount", n)));
            data.add(json("CategoryId", cid, "CategoryName_en", str(st.categoryById.get(cid), "Name_en"), "CategoryName_local",
                    str(st.categoryById.get(cid), "Name_local"), "OfferCount", subs.values().stream().mapToInt(Integer::intValue).sum(), "subCategoryList", subList));
        });
        return json("data", data, "message", "success", "code", 200);
    }

    private Object retailerFilter(Req r) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject o : select(r, "retailerid")) counts.merge(num(o, "RetailerId"), 1, Integer::sum);
        List<Object> data = new ArrayList<>();
        counts.forEach((id, n) -> data.add(retailerCount(id, n)));
        return json("data", data, "message", "success", "code", 200);
    }

    // ---- stores ----

    private List<JsonObject> storesIn(int retailerId, String city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : st.stores) {
            if (retailerId > 0 && num(s, "RetailerId") != retailerId) continue;
            if (!city.isEmpty() && st.cityById.containsKey(city) && !String.valueOf(num(s, "CityId")).equals(city)) continue;
            out.add(s);
        }
        return out;
    }

    /** Kilometres from (lat, lon), rounded to 0.01; 0 when the caller sent no position. */
    private static double dist(JsonObject s, double lat, double lon) {
        if (lat == 0 && lon == 0) return 0;
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(dbl(s, "Latitude"));
        double dla = la2 - la1, dlo = Math.toRadians(dbl(s, "Longitude") - lon);
        double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    private Map<String, Object> storeDto(JsonObject s, Owner ow, double lat, double lon) {
        int id = num(s, "Id");
        JsonObject ret = st.retailerById.get(num(s, "RetailerId"));
        int flyers = 0;
        for (JsonObject f : st.activeFlyers(num(s, "RetailerId"))) if (ints(f, "stores").contains(id)) flyers++;
        double km = dist(s, lat, lon);
        String phone = str(s, "Phone").replaceFirst("^\\+", ""); // the app dials "+" + number
        Map<String, Object> dto = json("Id", id, "Name_en", str(s, "Name_en"), "Name_local", str(s, "Name_local"),
                "Description_en", str(ret, "Description_en"), "Description_local", str(ret, "Description_local"),
                "Description_en1", "", "Description_local1", "", "Description_en2", "", "Description_local2", "", "Alert", "", "Alert_local", "",
                "Address_en", str(s, "Address_en"), "Address_local", str(s, "Address_local"), "Logo", str(ret, "Logo"),
                "RetailerId", String.valueOf(num(s, "RetailerId")), "RetailerName_en", str(ret, "Name_en"), "RetailerName_local", str(ret, "Name_local"));
        // the app reads opening hours as "MM/dd/yyyy HH:mm:ss" and shows their HH:mm
        for (String day : DAYS) dto.put(day + "Open", "01/01/2000 " + str(s, "Open") + ":00");
        for (String day : DAYS) dto.put(day + "Close", "01/01/2000 " + str(s, "Close") + ":00");
        dto.putAll(json("Latitude", dbl(s, "Latitude"), "Longitude", dbl(s, "Longitude"), "Email", str(s, "Email"), "Website", str(s, "Website"),
                "FlyerStoresWhatsappContact", List.of(phone), "FlyerStoresCallContact", List.of(phone), "Distance", km,
                "IsFavouriteStore", ow.favStores.contains(id), "FlyerCount", flyers, "CityId", num(s, "CityId"),
                "IsNearby", (lat != 0 || lon != 0) && km <= 10, "StorePromo", List.of()));
        return dto;
    }

    private List<Object> storeDtos(List<JsonObject> stores, Owner ow, double lat, double lon) {
        List<JsonObject> sorted = new ArrayList<>(stores);
        sorted.sort(Comparator.comparingDouble(s -> dist(s, lat, lon)));
        List<Object> out = new ArrayList<>();
        for (JsonObject s : sorted) out.add(storeDto(s, ow, lat, lon));
        return out;
    }

    /** Stores where an offer is valid: its flyer's stores, or all the retailer's stores for an offer without a flyer. */
    private List<JsonObject> offerStores(int offerId, List<JsonObject> stores) {
        JsonObject o = st.offerById.get(offerId), f = o == null ? null : st.flyerById.get(num(o, "FlyerId"));
        if (o == null) return List.of();
        return stores.stream().filter(s -> num(s, "RetailerId") == num(o, "RetailerId") && (f == null || ints(f, "stores").contains(num(s, "Id")))).toList();
    }

    private Object retailerStores(Req r) {
        List<JsonObject> stores = storesIn(r.integer("retailerid"), r.integer("cityid") > 0 ? r.text("cityid") : "");
        if (r.integer("storeid") > 0) stores = stores.stream().filter(s -> num(s, "Id") == r.integer("storeid")).toList();
        if (r.integer("offerid") > 0) stores = offerStores(r.integer("offerid"), stores);
        return json("data", storeDtos(stores, st.owner(r), r.decimal("latitude"), r.decimal("longitude")), "message", "success", "code", 200);
    }

    private Object storeDetail(Req r) {
        JsonObject s = st.storeById.get(r.integer("RetailerStoreId"));
        if (s == null) return json("data", json(), "message", "Store not found", "code", 404);
        return json("data", storeDto(s, st.owner(r), r.decimal("latitude"), r.decimal("longitude")), "message", "success", "code", 200);
    }

    private static double range(Req r) { return r.decimal("range") > 0 ? r.decimal("range") : 10; }

    private Object storeCounts(Req r) {
        double lat = r.decimal("latitude"), lon = r.decimal("longitude");
        List<Object> data = new ArrayList<>();
        for (JsonObject ret : st.retailers) {
            long n = storesIn(num(ret, "Id"), r.header("cityid")).stream()
                    .filter(s -> !r.flag("isNearby") || lat == 0 && lon == 0 || dist(s, lat, lon) <= range(r)).count();
            if (n > 0) data.add(json("RetailerId", num(ret, "Id"), "StoreCount", (int) n, "RetailerName_local", str(ret, "Name_local"), "RetailerName_en", str(ret, "Name_en")));
        }
        return json("code", 200, "data", data, "message", "success");
    }

    private Object storesV1(Req r) {
        double lat = r.decimal("latitude"), lon = r.decimal("longitude");
        List<Integer> retailers = r.ids("retailerid"), storeIds = r.ids("storeids");
        List<JsonObject> all = storesIn(0, r.header("cityid")).stream().filter(s -> retailers.isEmpty() || retailers.contains(num(s, "RetailerId"))).toList();
        List<JsonObject> found = all.stream().filter(s -> storeIds.isEmpty() || storeIds.contains(num(s, "Id")))
                .filter(s -> !r.flag("isNearby") || lat == 0 && lon == 0 || dist(s, lat, lon) <= range(r)).toList();
        if (r.integer("offerid") > 0) found = offerStores(r.integer("offerid"), found);
        List<Object> coords = new ArrayList<>();
        for (JsonObject s : found) coords.add(json("Id", num(s, "Id"), "Latitude", dbl(s, "Latitude"), "Longitude", dbl(s, "Longitude")));
        List<Object> dtos = storeDtos(found, st.owner(r), lat, lon);
        int size = toInt(r.text("pagesize")) > 0 ? toInt(r.text("pagesize")) : 20, page = Math.max(1, r.integer("pageno"));
        JsonObject city = st.cityById.getOrDefault(r.header("cityid"), new JsonObject());
        return json("code", 200, "message", "success", "count", found.size(), "bannerads", 0, "TotalStoreCount", all.size(),
                "cityCoordinate", json("latitude", dbl(city, "lat"), "longitude", dbl(city, "lon")), "retailerStoresCoordinates", coords,
                "data", dtos.subList(Math.min(dtos.size(), (page - 1) * size), Math.min(dtos.size(), page * size)));
    }

    private Object favStores(Req r) {
        Owner ow = st.owner(r);
        List<JsonObject> stores = new ArrayList<>();
        for (int id : ow.favStores) stores.add(st.storeById.get(id));
        return json("code", 200, "message", "success", "count", stores.size(), "data", storeDtos(stores, ow, 0, 0));
    }

    private Object favStore(Req r, boolean add) {
        int id = r.integer("storeId");
        Owner ow = st.owner(r);
        if (!st.storeById.containsKey(id)) {
            return json("code", 404, "count", ow.favStores.size(), "AllItemsAddedToShoppingList", false, "message_local", "الفرع غير موجود", "message", "Store not found");
        }
        if (add) ow.favStores.add(id); else ow.favStores.remove(id);
        return json("code", 200, "count", ow.favStores.size(), "AllItemsAddedToShoppingList", false,
                "message_local", add ? "تمت إضافة الفرع إلى المفضلة" : "تمت إزالة الفرع من المفضلة",
                "message", add ? "Store added to favourites" : "Store removed from favourites");
    }

    // ---- suggestions ----

    static Map<String, Object> suggestion(String type, int link, int sub, String en, String local, String image, String query, double score, int popularity) {
        // numeric, as the app reads it as a number: one range of ids a type
        int kind = List.of("Items", "Categories", "Retailers", "Coupons").indexOf(type) + 1;
        return json("Id", String.valueOf(kind * 100000 + link), "Type", type, "LinkId", String.valueOf(link), "SubCategoryId", String.valueOf(sub),
                "Name_en", en, "Name_local", local, "Image", image, "CreatedOn", "", "SearchText_en", en, "SearchText_local", local,
                "IsDeleted", false, "Score", score, "SearchText_Highlight", highlight(en, query), "PopularityCount", popularity);
    }

    private static boolean matches(JsonObject o, List<String> words) {
        String name = (str(o, "Name_en") + " " + str(o, "Name_local")).toLowerCase();
        return !words.isEmpty() && words.stream().allMatch(name::contains);
    }

    /** Items, categories, retailers and coupon retailers whose names contain every word typed. */
    private List<Object> suggestionList(String text, String city, int retailerId) {
        List<String> words = words(text);
        List<Object> out = new ArrayList<>();
        List<JsonObject> active = st.activeOffers(city);
        for (JsonObject item : st.items) {
            int id = num(item, "Id");
            if (matches(item, words) && (retailerId == 0 || active.stream().anyMatch(o -> num(o, "ItemId") == id && num(o, "RetailerId") == retailerId))) {
                out.add(suggestion("Items", id, num(item, "SubCategoryId"), str(item, "Name_en"), str(item, "Name_local"),
                        srv.origin + "img/item-" + id + ".png", text, 3, num(item, "PopularityCount")));
            }
        }
        for (JsonObject c : st.categories) {
            int id = num(c, "Id");
            if (matches(c, words) && (retailerId == 0 || active.stream().anyMatch(o -> num(o, "CategoryId") == id && num(o, "RetailerId") == retailerId))) {
                out.add(suggestion("Categories", id, 0, str(c, "Name_en"), str(c, "Name_local"), str(c, "Image"), text, 2, 0));
            }
        }
        for (JsonObject ret : st.retailers) {
            int id = num(ret, "Id");
            if (retailerId != 0 || !st.servesCity(ret, city) || !matches(ret, words)) continue;
            out.add(suggestion("Retailers", id, 0, str(ret, "Name_en"), str(ret, "Name_local"), str(ret, "Logo"), text, 1, 0));
            if (active.stream().anyMatch(o -> num(o, "RetailerId") == id && num(o, "OfferImageTypeId") == 2)) {
                out.add(suggestion("Coupons", id, 0, str(ret, "Name_en"), str(ret, "Name_local"), str(ret, "Logo"), text, 1, 0));
            }
        }
        return out;
    }

    private Object suggestions(Req r) {
        return json("code", 200, "combinedsuggestions", suggestionList(r.text("searchtext"), city(r), r.integer("retailerid")), "message", "success");
    }
}
