// Part of the local backend stand-in: saved offers and the shopping list (ShoppingService and the
// SaveOffer / RemoveOffer calls of MainService), including share links and offline sync.
package local.stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import local.stubs.backend.BackendServer.Req;
import local.stubs.backend.Store.ListItem;
import local.stubs.backend.Store.Owner;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static local.stubs.backend.AccountApi.generic;
import static local.stubs.backend.BackendServer.json;
import static local.stubs.backend.Store.num;
import static local.stubs.backend.Store.str;

final class ShoppingApi {
    private final BackendServer srv;
    private final Store st;

    private ShoppingApi(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    static void register(BackendServer srv) {
        ShoppingApi s = new ShoppingApi(srv);
        String api = "api/ClicFlyerAPI/";
        srv.route("POST", api + "SaveOffer", true, r -> s.saveOffer(r, true));
        srv.route("POST", api + "RemoveOffer", true, r -> s.saveOffer(r, false));
        srv.route("POST", api + "GetShoppingListWithSavedOffers", true, s::list);
        srv.route("POST", api + "AddItemsInShoppingList_V1", true, s::addItems);
        srv.route("POST", api + "RemoveItemsFromShoppingList_V1", true, s::removeItems);
        srv.route("POST", api + "CheckUncheckItemInShoppingList_V1", true, s::check);
        srv.route("POST", api + "UpdateCommentInShoppingList", true, s::comment);
        srv.route("POST", api + "UpdateReminderInShoppingList", true, s::reminder);
        srv.route("POST", api + "UpdateShoppingCartOfferQty", true, s::quantity);
        srv.route("POST", api + "RemoveOffers", true, s::removeOffers);
        srv.route("POST", api + "RemoveShoppingListSectionWise", true, s::removeSection);
        srv.route("POST", api + "DeleteAllExpiredOffers", true, r -> s.deleteOffers(r, true));
        srv.route("POST", api + "DeleteAllSavedOffers", true, r -> s.deleteOffers(r, false));
        srv.route("POST", api + "GetShareOfferLink", true, s::shareLink);
        srv.route("POST", api + "GetAzureItems", true, s::popularItems);
        srv.route("POST", api + "SyncShoppingListDataOfflineToOnline", true, s::sync);
    }

    /** The SuccessResponse shape: code, message and a data string. */
    private static Map<String, Object> success(int code, String message, String data) {
        return json("code", code, "message", message, "data", data);
    }

    private Owner owner(Req r) {
        if (r.user() > 0) st.user(r.user());
        return st.owner(r);
    }

    private static void touch(Owner ow, ListItem li) {
        ow.modifiedOn = Store.now();
        if (li != null) li.modifiedOn = ow.modifiedOn;
    }

    private static ListItem byId(Owner ow, int listId) {
        for (ListItem li : ow.list) if (li.id == listId) return li;
        return null;
    }

    private static ListItem byItem(Owner ow, int itemId) {
        for (ListItem li : ow.list) if (li.itemId == itemId) return li;
        return null;
    }

    /** Adds a catalogue item (itemId > 0) or a free-text entry, which gets an id of its own above the catalogue's. */
    private ListItem addItem(Owner ow, int itemId, String freeText) {
        ListItem li = new ListItem();
        li.id = st.nextListId++;
        li.order = ow.list.size() + 1;
        JsonObject item = st.itemById.get(itemId);
        if (item != null) {
            li.itemId = itemId;
            li.categoryId = num(st.subById.get(num(item, "SubCategoryId")), "_cat");
            item.addProperty("PopularityCount", num(item, "PopularityCount") + 1);
        } else {
            li.itemId = 100000 + li.id;
            li.freeText = freeText;
        }
        ow.list.add(li);
        touch(ow, li);
        return li;
    }

    private static int removeOffer(Owner ow, int offerId) {
        int n = 0;
        for (ListItem li : ow.list) if (li.offers.remove(offerId) != null) { n++; touch(ow, li); }
        return n;
    }

    private Object saveOffer(Req r, boolean add) {
        Owner ow = owner(r);
        JsonObject o = st.offerById.get(r.integer("offerid"));
        String error = o == null ? "Offer not found" : add && !Store.active(o) ? "This offer has expired" : null;
        if (error != null) {
            return json("code", o == null ? 404 : 410, "count", Store.savedCount(ow), "AllItemsAddedToShoppingList", false,
                    "message_local", "العرض غير متاح", "message", error);
        }
        int id = num(o, "Id"), itemId = num(o, "ItemId");
        if (add && !Store.saved(ow, id)) {
            ListItem li = st.itemById.containsKey(itemId) ? byItem(ow, itemId) : null;
            if (li == null) li = addItem(ow, itemId, str(o, "Name_en"));
            li.offers.put(id, 1);
            touch(ow, li);
        } else if (!add) {
            removeOffer(ow, id);
        }
        return json("code", 200, "count", Store.savedCount(ow), "AllItemsAddedToShoppingList", byItem(ow, itemId) != null,
                "message_local", add ? "تم حفظ العرض" : "تمت إزالة العرض", "message", add ? "Offer saved" : "Offer removed from My offers");
    }

    private Map<String, Object> itemDto(Owner ow, ListItem li) {
        JsonObject item = st.itemById.get(li.itemId);
        List<Object> offers = new ArrayList<>();
        li.offers.forEach((oid, qty) -> {
            Map<String, Object> card = st.offerCard(st.offerById.get(oid), ow);
            card.putAll(json("OfferId", oid, "OfferQty", qty, "ShoppingListId", li.id, "Action", 0, "ModifiedOn", li.modifiedOn));
            offers.add(card);
        });
        return json("ShoppingListId", li.id, "Checked", li.checked ? 1 : 0, "Comment", li.comment, "FreeText", li.freeText,
                "CategoryId", li.categoryId, "ItemId", li.itemId, "ItemOrderNo", li.order,
                "ItemName_en", item == null ? li.freeText : str(item, "Name_en"), "ItemName_local", item == null ? li.freeText : str(item, "Name_local"),
                "Action", 0, "ModifiedOn", li.modifiedOn, "SavedOffersList", offers);
    }

    private Object list(Req r) {
        Owner ow = owner(r);
        List<Object> items = new ArrayList<>(), cats = new ArrayList<>(), rets = new ArrayList<>();
        Set<Integer> catIds = new LinkedHashSet<>(), retIds = new LinkedHashSet<>();
        for (ListItem li : ow.list) {
            items.add(itemDto(ow, li));
            catIds.add(li.categoryId); // free-text items (category 0) are listed under "Unlisted"
            for (int oid : li.offers.keySet()) retIds.add(num(st.offerById.get(oid), "RetailerId"));
        }
        for (int id : catIds) {
            JsonObject c = st.categoryById.get(id);
            cats.add(json("CategoryId", id, "CategoryName_en", c == null ? "Unlisted" : str(c, "Name_en"),
                    "CategoryName_local", c == null ? "غير مدرج" : str(c, "Name_local"), "Action", 0, "ModifiedOn", ow.modifiedOn));
        }
        for (int id : retIds) {
            JsonObject ret = st.retailerById.get(id);
            rets.add(json("RetailerId", id, "RetailerName_en", str(ret, "Name_en"), "RetailerName_local", str(ret, "Name_local"), "Action", 0, "ModifiedOn", ow.modifiedOn));
        }
        return json("ShoppingListItems", items, "ShoppingListShareLink", srv.origin + "shoppingList?Token=" + ow.shareToken,
                "Reminder", ow.reminder, "Action", 0, "ModifiedOn", ow.modifiedOn, "CategoryList", cats, "RetailerList", rets,
                "code", 200, "message", "success");
    }

    private Object addItems(Req r) {
        Owner ow = owner(r);
        int added = 0;
        for (int id : r.ids("itemids")) {
            if (st.itemById.containsKey(id) && byItem(ow, id) == null) { addItem(ow, id, ""); added++; }
        }
        String free = r.text("freeText");
        if (!free.isEmpty() && ow.list.stream().noneMatch(li -> li.freeText.equalsIgnoreCase(free))) { addItem(ow, 0, free); added++; }
        return added > 0 ? json("message", "success", "code", 200) : json("message", "The item is already in your shopping list.", "code", 409);
    }

    private Object removeItems(Req r) {
        Owner ow = owner(r);
        List<Integer> ids = r.ids("shoppinglistids");
        boolean removed = ow.list.removeIf(li -> ids.contains(li.id));
        if (removed) touch(ow, null);
        return json("code", removed ? 200 : 404, "message", removed ? "success" : "Item not found", "count", Store.savedCount(ow));
    }

    private Object check(Req r) {
        Owner ow = owner(r);
        int n = 0;
        for (int id : r.ids("shoppinglistids")) {
            ListItem li = byId(ow, id);
            if (li != null) { li.checked = r.flag("ischecked"); touch(ow, li); n++; }
        }
        return n > 0 ? success(200, "success", String.valueOf(n)) : success(404, "Item not found", "0");
    }

    private Object comment(Req r) {
        Owner ow = owner(r);
        ListItem li = byId(ow, r.integer("ShoppingListId"));
        if (li == null) return success(404, "Item not found", "");
        li.comment = r.text("Comment");
        touch(ow, li);
        return success(200, "success", li.comment);
    }

    private Object reminder(Req r) {
        Owner ow = owner(r);
        ow.reminder = r.text("remindertime");
        touch(ow, null);
        return success(200, "success", ow.reminder);
    }

    private Object quantity(Req r) {
        Owner ow = owner(r);
        int id = r.integer("offerId"), qty = r.integer("OfferQty");
        for (ListItem li : ow.list) {
            if (!li.offers.containsKey(id)) continue;
            if (qty > 0) li.offers.put(id, qty); else li.offers.remove(id);
            touch(ow, li);
            return success(200, "success", String.valueOf(qty));
        }
        return success(404, "The offer is not in your shopping list.", "");
    }

    private Object removeOffers(Req r) {
        Owner ow = owner(r);
        int n = 0;
        for (int id : r.ids("offerids")) n += removeOffer(ow, id);
        return n > 0 ? success(200, "success", String.valueOf(n)) : success(404, "Offer not found", "0");
    }

    private Object removeSection(Req r) {
        Owner ow = owner(r);
        List<Integer> cats = r.ids("categoryids"), rets = r.ids("retailerids");
        int items = ow.list.size(), offers = Store.savedCount(ow);
        ow.list.removeIf(li -> cats.contains(li.categoryId));
        for (ListItem li : ow.list) li.offers.keySet().removeIf(oid -> rets.contains(num(st.offerById.get(oid), "RetailerId")));
        int n = items - ow.list.size() + offers - Store.savedCount(ow);
        touch(ow, null);
        return success(200, "success", String.valueOf(n));
    }

    private Object deleteOffers(Req r, boolean expiredOnly) {
        Owner ow = owner(r);
        LocalDateTime now = LocalDateTime.now();
        int before = Store.savedCount(ow);
        for (ListItem li : ow.list) li.offers.keySet().removeIf(oid -> !expiredOnly || Store.end(st.offerById.get(oid)).isBefore(now));
        int n = before - Store.savedCount(ow);
        touch(ow, null);
        return json("count", n, "message", expiredOnly ? "offer(s) deleted" : "Deleted", "message_local", "تم الحذف", "code", 200);
    }

    private Object shareLink(Req r) {
        List<Integer> ids = new ArrayList<>(r.ids("offerids"));
        ids.removeIf(id -> !st.offerById.containsKey(id));
        if (ids.isEmpty()) return success(400, "No offers to share", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        st.shares.put(token, ids);
        return success(200, "success", srv.origin + "ShareOffers/Index?Token=" + token);
    }

    private Object popularItems(Req r) {
        Owner ow = owner(r);
        List<JsonObject> items = new ArrayList<>(st.items);
        items.removeIf(i -> byItem(ow, num(i, "Id")) != null);
        items.sort((a, b) -> num(b, "PopularityCount") - num(a, "PopularityCount"));
        List<Object> data = new ArrayList<>();
        for (JsonObject i : items) {
            Map<String, Object> dto = CatalogApi.suggestion("Items", num(i, "Id"), num(i, "SubCategoryId"), str(i, "Name_en"), str(i, "Name_local"),
                    srv.origin + "img/item-" + num(i, "Id") + ".png", "", num(i, "PopularityCount"), num(i, "PopularityCount"));
            dto.put("Id", String.valueOf(num(i, "Id")));
            dto.put("Searcen", str(i, "Name_en"));
            data.add(dto);
        }
        return json("code", 200, "data", data, "message", "success");
    }

    /** Applies the app's offline edits: action 1 = changed, 2 = deleted, for list items and their saved offers. */
    private Object sync(Req r) {
        if (r.user() <= 0) return generic(400, "A signed-in user is required.", "يجب تسجيل الدخول.");
        Owner ow = owner(r);
        JsonObject in;
        try {
            in = JsonParser.parseString(r.text("InputJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            return generic(400, "InputJson is not a shopping list.", "بيانات غير صالحة.");
        }
        for (JsonObject it : Store.list(in, "ShoppingListItems")) {
            int action = num(it, "Action"), itemId = num(it, "ItemId");
            ListItem li = byId(ow, num(it, "ShoppingListId"));
            if (li == null && action == 1) {
                li = st.itemById.containsKey(itemId) ? byItem(ow, itemId) : null;
                if (li == null && (st.itemById.containsKey(itemId) || !str(it, "FreeText").isEmpty())) li = addItem(ow, itemId, str(it, "FreeText"));
            }
            if (li == null) continue;
            if (action == 2) {
                ow.list.remove(li);
                continue;
            }
            if (action == 1) {
                li.checked = num(it, "Checked") == 1;
                li.comment = str(it, "Comment");
                touch(ow, li);
            }
            for (JsonObject so : Store.list(it, "SavedOffersList")) {
                int oid = num(so, "OfferId"), qty = num(so, "OfferQty");
                if (num(so, "Action") == 2 || num(so, "Action") == 1 && qty <= 0) removeOffer(ow, oid);
                else if (num(so, "Action") == 1 && st.offerById.containsKey(oid)) { li.offers.put(oid, qty); touch(ow, li); }
            }
        }
        if (!str(in, "Reminder").isEmpty()) ow.reminder = str(in, "Reminder");
        touch(ow, null);
        return generic(200, "success", "نجاح");
    }
}
