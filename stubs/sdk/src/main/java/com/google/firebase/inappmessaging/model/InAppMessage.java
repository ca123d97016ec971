// Stand-in for Firebase In-App Messaging's InAppMessage: a shown message (none is ever shown here).
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
}
