/*
 * Builds ShoppingHomeViewModel instances for Dagger from eighteen providers, one for each
 * constructor parameter. The constructor and create() only store the providers, so nothing is
 * resolved until get(). Each get() call asks every provider for an object and passes all eighteen,
 * in one fixed order, to newInstance(), which calls the ViewModel constructor. Callers that
 * already hold the objects can call newInstance() directly and bypass the providers.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import main.ClicFlyer.business.datasource.datastore.AppDataStore;
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer;
import main.ClicFlyer.business.interactors.shopping.CheckUnCheckDetails;
import main.ClicFlyer.business.interactors.shopping.DeleteAllExpiredOffers;
import main.ClicFlyer.business.interactors.shopping.DeleteAllSavedOffers;
import main.ClicFlyer.business.interactors.shopping.DeleteOffers;
import main.ClicFlyer.business.interactors.shopping.DeleteSection;
import main.ClicFlyer.business.interactors.shopping.GetOffLineShoppingList;
import main.ClicFlyer.business.interactors.shopping.GetShoppingList;
import main.ClicFlyer.business.interactors.shopping.RemoveItems;
import main.ClicFlyer.business.interactors.shopping.SharedOfferLink;
import main.ClicFlyer.business.interactors.shopping.UpdateCartOfferQty;
import main.ClicFlyer.business.interactors.shopping.UpdateItemsComment;
import main.ClicFlyer.business.interactors.shopping.UpdateOfflineShoppingList;
import main.ClicFlyer.business.interactors.shopping.UpdateReminder;
import main.ClicFlyer.business.interactors.shopping.UpdateShoppingListOffline;
import main.ClicFlyer.presentation.session.SessionManager;

public final class ShoppingHomeViewModel_Factory implements Factory<ShoppingHomeViewModel> {
  /**
   * There is one field for each ShoppingHomeViewModel constructor parameter, and each is set once
   * in the constructor. The order is the same here, in the constructor, in create() and in
   * newInstance(), which keeps the positional calls below easy to check against each other.
   */
  private final Provider<GetShoppingList> getShoppingListProvider;

  /**
   * GetOffLineShoppingList, UpdateOfflineShoppingList and, further down, UpdateShoppingListOffline
   * are three separate types with close names. Each provider is passed only to the parameter of
   * its own type.
   */
  private final Provider<GetOffLineShoppingList> getOffLineShoppingListProvider;

  private final Provider<UpdateOfflineShoppingList> updateOfflineShoppingListProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CheckUnCheckDetails> checkUncheckDetailsProvider;

  private final Provider<RemoveItems> removeItemsProvider;

  private final Provider<UpdateItemsComment> updateItemCommentProvider;

  /**
   * DeleteOffers, DeleteSection, DeleteAllSavedOffers and DeleteAllExpiredOffers are four distinct
   * types, each with its own provider and its own constructor slot.
   */
  private final Provider<DeleteOffers> deleteOffersProvider;

  private final Provider<SharedOfferLink> sharedOfferLinkProvider;

  private final Provider<DeleteSection> deleteSectionProvider;

  private final Provider<UpdateReminder> updateReminderProvider;

  private final Provider<UpdateShoppingListOffline> updateShoppingListOfflineProvider;

  /**
   * Application is supplied through a provider like the other dependencies and reaches the
   * ViewModel as its thirteenth constructor argument.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AddOrRemoveOffer> addOrRemoveOfferProvider;

  /**
   * The field and parameter names say appDataStoreManager, but the type is AppDataStore. Dagger
   * picks the binding by type here, since there is no qualifier, so renaming this field changes
   * nothing for Dagger.
   */
  private final Provider<AppDataStore> appDataStoreManagerProvider;

  private final Provider<UpdateCartOfferQty> updateCartOfferQtyProvider;

  private final Provider<DeleteAllSavedOffers> deleteAllSavedOffersProvider;

  private final Provider<DeleteAllExpiredOffers> deleteAllExpiredOffersProvider;

  /**
   * Stores the providers without calling any of them, so building the factory is cheap and cannot
   * fail on a dependency. A null provider would only surface as a NullPointerException at the
   * first get().
   */
  public ShoppingHomeViewModel_Factory(Provider<GetShoppingList> getShoppingListProvider,
      Provider<GetOffLineShoppingList> getOffLineShoppingListProvider,
      Provider<UpdateOfflineShoppingList> updateOfflineShoppingListProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CheckUnCheckDetails> checkUncheckDetailsProvider,
      Provider<RemoveItems> removeItemsProvider,
      Provider<UpdateItemsComment> updateItemCommentProvider,
      Provider<DeleteOffers> deleteOffersProvider,
      Provider<SharedOfferLink> sharedOfferLinkProvider,
      Provider<DeleteSection> deleteSectionProvider,
      Provider<UpdateReminder> updateReminderProvider,
      Provider<UpdateShoppingListOffline> updateShoppingListOfflineProvider,
      Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<UpdateCartOfferQty> updateCartOfferQtyProvider,
      Provider<DeleteAllSavedOffers> deleteAllSavedOffersProvider,
      Provider<DeleteAllExpiredOffers> deleteAllExpiredOffersProvider) {
    this.getShoppingListProvider = getShoppingListProvider;
    this.getOffLineShoppingListProvider = getOffLineShoppingListProvider;
    this.updateOfflineShoppingListProvider = updateOfflineShoppingListProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.checkUncheckDetailsProvider = checkUncheckDetailsProvider;
    this.removeItemsProvider = removeItemsProvider;
    this.updateItemCommentProvider = updateItemCommentProvider;
    this.deleteOffersProvider = deleteOffersProvider;
    this.sharedOfferLinkProvider = sharedOfferLinkProvider;
    this.deleteSectionProvider = deleteSectionProvider;
    this.updateReminderProvider = updateReminderProvider;
    this.updateShoppingListOfflineProvider = updateShoppingListOfflineProvider;
    this.applicationProvider = applicationProvider;
    this.addOrRemoveOfferProvider = addOrRemoveOfferProvider;
    this.appDataStoreManagerProvider = appDataStoreManagerProvider;
    this.updateCartOfferQtyProvider = updateCartOfferQtyProvider;
    this.deleteAllSavedOffersProvider = deleteAllSavedOffersProvider;
    this.deleteAllExpiredOffersProvider = deleteAllExpiredOffersProvider;
  }

  @Override
  public ShoppingHomeViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // listed, from getShoppingList to deleteAllExpiredOffers. If, for example, the fifth one,
    // checkUncheckDetails, throws, the first four have already been resolved, the last thirteen
    // are never asked, and no ViewModel is returned. Every call repeats all eighteen lookups and
    // builds a new ViewModel.
    return newInstance(getShoppingListProvider.get(), getOffLineShoppingListProvider.get(), updateOfflineShoppingListProvider.get(), sessionManagerProvider.get(), checkUncheckDetailsProvider.get(), removeItemsProvider.get(), updateItemCommentProvider.get(), deleteOffersProvider.get(), sharedOfferLinkProvider.get(), deleteSectionProvider.get(), updateReminderProvider.get(), updateShoppingListOfflineProvider.get(), applicationProvider.get(), addOrRemoveOfferProvider.get(), appDataStoreManagerProvider.get(), updateCartOfferQtyProvider.get(), deleteAllSavedOffersProvider.get(), deleteAllExpiredOffersProvider.get());
  }

  /**
   * Static entry point that wraps the eighteen providers in a new factory. The argument order
   * matches the constructor's, and each call returns a separate factory instance.
   */
  public static ShoppingHomeViewModel_Factory create(
      Provider<GetShoppingList> getShoppingListProvider,
      Provider<GetOffLineShoppingList> getOffLineShoppingListProvider,
      Provider<UpdateOfflineShoppingList> updateOfflineShoppingListProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CheckUnCheckDetails> checkUncheckDetailsProvider,
      Provider<RemoveItems> removeItemsProvider,
      Provider<UpdateItemsComment> updateItemCommentProvider,
      Provider<DeleteOffers> deleteOffersProvider,
      Provider<SharedOfferLink> sharedOfferLinkProvider,
      Provider<DeleteSection> deleteSectionProvider,
      Provider<UpdateReminder> updateReminderProvider,
      Provider<UpdateShoppingListOffline> updateShoppingListOfflineProvider,
      Provider<Application> applicationProvider,
      Provider<AddOrRemoveOffer> addOrRemoveOfferProvider,
      Provider<AppDataStore> appDataStoreManagerProvider,
      Provider<UpdateCartOfferQty> updateCartOfferQtyProvider,
      Provider<DeleteAllSavedOffers> deleteAllSavedOffersProvider,
      Provider<DeleteAllExpiredOffers> deleteAllExpiredOffersProvider) {
    return new ShoppingHomeViewModel_Factory(getShoppingListProvider, getOffLineShoppingListProvider, updateOfflineShoppingListProvider, sessionManagerProvider, checkUncheckDetailsProvider, removeItemsProvider, updateItemCommentProvider, deleteOffersProvider, sharedOfferLinkProvider, deleteSectionProvider, updateReminderProvider, updateShoppingListOfflineProvider, applicationProvider, addOrRemoveOfferProvider, appDataStoreManagerProvider, updateCartOfferQtyProvider, deleteAllSavedOffersProvider, deleteAllExpiredOffersProvider);
  }

  /**
   * Calls the ShoppingHomeViewModel constructor directly with objects that are already resolved.
   * Its parameter order must match both that constructor and the argument order used by the call
   * in get().
   */
  public static ShoppingHomeViewModel newInstance(GetShoppingList getShoppingList,
      GetOffLineShoppingList getOffLineShoppingList,
      UpdateOfflineShoppingList updateOfflineShoppingList, SessionManager sessionManager,
      CheckUnCheckDetails checkUncheckDetails, RemoveItems removeItems,
      UpdateItemsComment updateItemComment, DeleteOffers deleteOffers,
      SharedOfferLink sharedOfferLink, DeleteSection deleteSection, UpdateReminder updateReminder,
      UpdateShoppingListOffline updateShoppingListOffline, Application application,
      AddOrRemoveOffer addOrRemoveOffer, AppDataStore appDataStoreManager,
      UpdateCartOfferQty updateCartOfferQty, DeleteAllSavedOffers deleteAllSavedOffers,
      DeleteAllExpiredOffers deleteAllExpiredOffers) {
    return new ShoppingHomeViewModel(getShoppingList, getOffLineShoppingList, updateOfflineShoppingList, sessionManager, checkUncheckDetails, removeItems, updateItemComment, deleteOffers, sharedOfferLink, deleteSection, updateReminder, updateShoppingListOffline, application, addOrRemoveOffer, appDataStoreManager, updateCartOfferQty, deleteAllSavedOffers, deleteAllExpiredOffers);
  }
}
