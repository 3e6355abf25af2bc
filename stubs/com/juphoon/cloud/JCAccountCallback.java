/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import java.util.List;
import java.util.Map;

/** Account events (server uid lookups, contacts, user status), delivered on the main looper. */
public interface JCAccountCallback {

    void onQueryServerUidResult(int operationId, boolean result, Map<String, String> resultMap);

    void onQueryUserIdResult(int operationId, boolean result, Map<String, String> resultMap);

    void onContactsChange(List<JCAccountContact> contacts);

    void onDealContact(int operationId, boolean result, int reason);

    void onSetContactDnd(int operationId, boolean result, int reason);

    void onQueryUserStatusResult(int operationId, boolean result, List<JCAccountItem> items);

    void onRefreshContacts(int operationId, boolean result, List<JCAccountContact> contacts, long syncVersion,
                           boolean sync);
}
