/*
 * Handles a tap on a search result according to its type: 0 opens the word detail screen, 1 opens
 * the result's word key pk in BrowserActivity, and 10000 opens a local search engine URL. Word and
 * web clicks also record a search hit for logged-in users, and word clicks additionally save a
 * SearchHistories entry to Realm. A null result, an empty id or any other type leads to no action.
 */
package com.obvitec.kana.ui.fragment.search;

import android.text.TextUtils;

import com.zalveno.obvitec.core.model.SearchHistories;
import com.zalveno.obvitec.core.model.Wort;
import com.alvero.hcbase.entities.SearchWebService;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.ui.BrowserActivity;

import d8.SearchResult;
import d8.WordKey;
import d8.WortQuery;

import f9.IntentFactory;

import io.realm.Realm;

import java.util.List;

import k8.SearchHitLogger;

import l7.DatabaseManager;

import l9.UserManager;

import ma.CacheManager;

import n7.DetailRequest;

import o7.RealmDBContext;

import oa.PostcardNavigator;
import oa.SearchEngineUtils;

import p7.SessionManager;

import q7.RealmUtils;

public class SearchResultClickHelper {

    public static void clickResult(BaseCompatActivity activity, SearchResult result) {
        if (result == null || TextUtils.isEmpty(result.getId())) {
            return;
        }
        // Types other than 0, 1 and 10000 do nothing.
        switch (result.getType()) {
            case 0:
                clickToWord(activity, result);
                break;
            case 1:
                clickToWeb(activity, result);
                break;
            case 10000:
                clickLocalEngine(activity, result);
                break;
        }
    }

    private static void clickToWord(BaseCompatActivity activity, SearchResult result) {
        // The word is looked up across the database's realms. If it is not found, the word key's
        // pk and the result text are used instead and the result is marked clicked; a null word
        // key ends the click without navigating.
        Wort wort = fetchWord(DatabaseManager.getInstance().getContext(), result.getWordKey());
        String wordId;
        String title;
        if (wort != null) {
            wordId = wort.getPk();
            title = wort.formalTitle();
            wort.getLibId();
        } else {
            if (result.getWordKey() == null) return;
            wordId = result.getWordKey().getPk();
            title = result.getText();
            result.markClicked();
        }
        addSearchHitMap(result, wordId);
        // The value 102 is used both for the detail request and for the history entry's target
        // type.
        PostcardNavigator.navigate(activity, IntentFactory.createDetailIntent(activity, new DetailRequest(102, wordId)));
        SearchHistories history = new SearchHistories(wordId);
        history.setTitle(title);
        history.setTargetType(102);
        // copyToRealmOrUpdate replaces any stored entry that has the same primary key instead of
        // adding a second one.
        RealmUtils.executeTransaction(DatabaseManager.getInstance().getContext(), SearchHistories.class, null, realm -> realm.copyToRealmOrUpdate(history));

    }

    // 跳转网页
    private static void clickToWeb(BaseCompatActivity activity, SearchResult result) {
        PostcardNavigator.navigate(activity, BrowserActivity.createIntent(activity, result.getWordKey().getPk()));


        // The transition animations are set right after navigating, so they apply to the browser
        // screen opening.
        activity.overridePendingTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim);

        result.getText();
        addSearchHitMap(result, result.getWordKey().getPk());
    }

    // Only word (0) and web (1) results are recorded, and only for logged-in users
    private static void addSearchHitMap(SearchResult result, String wordId) {
        if (result == null ||
                !UserManager.INSTANCE.isLoggedIn() ||
                TextUtils.isEmpty(wordId)) {
            return;
        }
        int type = result.getType();
        if (type != 0 && type != 1) {
            return;
        }
        // The account id comes from SessionManager, while the logged-in check above uses
        // UserManager.
        String accountId = SessionManager.getInstance().getUserId();
        SearchHitLogger.INSTANCE.getStore().record(result.getId(), wordId, type, result.getText(), accountId, null);
    }


    private static void clickLocalEngine(BaseCompatActivity activity, SearchResult result) {
        // The URL is only rebuilt when getEngineType returns 1 for the text and the word key has a
        // non-empty pk. In every other case the result text itself is opened.
        boolean isXrefId = SearchEngineUtils.getEngineType(result.getText()) == 1;
        String weburl = result.getText();
        if (isXrefId && !TextUtils.isEmpty(result.getWordKey().getPk())) {
            List<SearchWebService> searchWebServices = CacheManager.getInstance().getSearchServices();
            if (searchWebServices != null && !searchWebServices.isEmpty()) {
                SearchWebService tempWebService = null;
                // The loop does not stop at the first match, so if several cached services share
                // the pk, the last one builds the URL.
                for (SearchWebService service : searchWebServices) {
                    if (result.getWordKey().getPk().equals(service.getObjectId())) {
                        tempWebService = service;
                    }
                }
                if (tempWebService != null) {
                    weburl = SearchEngineUtils.buildSearchUrl(tempWebService, weburl);
                }
            }
        }
        PostcardNavigator.navigate(activity, BrowserActivity.createIntent(activity, weburl));
    }


    public static Wort fetchWord(RealmDBContext context, WordKey wordKey) {
        Wort word = null;
        if (context != null && wordKey != null) {
            // Realms are searched in list order and the first hit is kept; later realms are
            // skipped. The result is null when the context or key is null, or when no realm holds
            // the word.
            List<Realm> realms = context.getRealms(true);
            for (Realm realm : realms) {
                if (word == null) {
                    word = WortQuery.find(realm, wordKey.getPk(), wordKey.getLibId());
                }
            }
        }
        return word;

    }


}
