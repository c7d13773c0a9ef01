/*
 * Connects keyboard input to the local recognition engine and to the cloud prediction API, and
 * pushes each result back to the KeyboardInputController given at construction. Local lookups from
 * LocalCore are subscribed and observed on the main thread, while cloud requests run on the io
 * scheduler and deliver on the main thread. Pinyin, nine-key and associated-word lookups share one
 * Disposable, and cloud requests keep another, so a new call of either kind disposes the pending
 * one before starting. Committed words go straight to LocalCore with no subscription.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.ime.network.ApiFactory;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.CloudBean;
import com.cydelor.ime.bean.PinyinBean;
import com.cydelor.ime.bean.WordBean;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.NetworkUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.text.LetterCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Suggestion Controller
 * Manages fetching and updating suggestions
 */
public class SuggestionController implements SuggestionCallback {

    /**
     * Holds one subscription per query kind. A new request disposes the previous one so stale
     * results never reach the listener. queryPinyin, queryNineKey and showAssociatedWords
     * share pinyinSubscription, so any of them cancels a pending lookup from the others.
     */
    private Context context;
    /**
     * Receives every candidate update and error hook; requestCloud also reads its current
     * language.
     */
    private KeyboardInputController listener;
    private Disposable pinyinSubscription;
    private Disposable cloudSubscription;

    public SuggestionController(Context context, KeyboardInputController listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onWordCommitted(String finalWord, int confidence) {
        LocalCore.getInstance(context).reportWord(finalWord, confidence);
    }

    @Override
    public void queryPinyin(String input, String chosenText) {
        // Disposing before reassigning keeps only the newest query alive, so an older recognition
        // still in flight cannot overwrite the candidates for the current input.
        if (pinyinSubscription != null) {
            if (!pinyinSubscription.isDisposed()) pinyinSubscription.dispose();
            pinyinSubscription = null;
        }

        // Both subscribeOn and observeOn use the main thread. A failure calls onDestroyHook
        // instead of updating candidates.
        pinyinSubscription = LocalCore.getInstance(context).recognize(input, chosenText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestions -> {
                    listener.updatePinyinCandidates(suggestions, input, chosenText);
                }, throwable -> {
                    listener.onDestroyHook();
                });
    }

    @Override
    public void queryNineKey(String digits, String pickedSyllables, String chosenText) {
        if (pinyinSubscription != null) {
            if (!pinyinSubscription.isDisposed()) pinyinSubscription.dispose();
            pinyinSubscription = null;
        }

        // Same cancel-then-subscribe pattern as queryPinyin, but the recognizer also takes the
        // syllables already picked. All three inputs are echoed to updatePinyinCandidatesFull,
        // which ties the result to its query.
        pinyinSubscription = LocalCore.getInstance(context).recognizeNineKey(digits, pickedSyllables, chosenText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestions -> {
                    listener.updatePinyinCandidatesFull(suggestions, digits, pickedSyllables, chosenText);
                }, throwable -> {
                    listener.onDestroyHook();
                });
    }

    @Override
    public void requestCloudCandidates(List<String> context, String word, String prefix, String seg9Word, boolean isEnglish) {
        // Any earlier cloud request is disposed even when the mode below then skips the request,
        // so a stale response cannot arrive after the cloud is turned off or Wi-Fi is lost.
        if (cloudSubscription != null) {
            if (!cloudSubscription.isDisposed()) cloudSubscription.dispose();
            cloudSubscription = null;
        }

        // Stored mode, default 0. Mode 0 requests on any network, 1 only when Wi-Fi is available,
        // and 2 never requests. Any other value matches no case, so nothing is sent.
        int predictionMode = (int) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("cloud_prediction_mode", 0);

        switch (predictionMode) {
            case 0:
                AppLog.logNotice("getCloudAssociativeWords", "All netWork.");
                requestCloud(context, word, prefix, seg9Word, isEnglish);
                break;
            case 1:
                if (!NetworkUtils.isWifiAvailable()) {
                    AppLog.logNotice("getCloudAssociativeWords", "no wifi");
                    return;
                }
                AppLog.logNotice("getCloudAssociativeWords", "wifi");
                requestCloud(context, word, prefix, seg9Word, isEnglish);
                break;
            case 2:
                AppLog.logNotice("getCloudAssociativeWords", "close");
                break;
        }
    }

    private void requestCloud(List<String> context, String word, String prefix, String seg9Word, boolean isEnglish) {
        // Falls back to language type 111 when there is no listener or it has no current language.
        int languageType = listener != null && listener.getCurrentLanguage() != null
                ? listener.getCurrentLanguage().getLanguageType()
                : 111;

        // The network call runs on the io scheduler. Errors are only logged, so a failed cloud
        // lookup leaves the candidates as they are.
        cloudSubscription = ApiFactory.predictWord(languageType, word, seg9Word, prefix, isEnglish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CloudBean>() {
                    @Override
                    public void accept(CloudBean cloudBean) throws Exception {
                        // Here context is the parameter list of context words, which shadows the
                        // Context field.
                        listener.updateCloudCandidates(cloudBean, context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logVerbose("getCloudAssociativeWords exception:" + throwable.getMessage());
                    }
                });
    }

    @Override
    public void predictWord(String code) {
        // Unlike the other lookups, this subscription is not kept, so a new call does not cancel
        // an earlier prediction.
        LocalCore.getInstance(context).predict(code)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PinyinBean>() {
                    @Override
                    public void accept(PinyinBean pinyinBean) throws Exception {
                        listener.updatePinyinCandidate(pinyinBean, code);
                    }
                });
    }

    @Override
    public void showAssociatedWords(String word, boolean isSymbol) {
        // The pending pinyin or nine-key lookup is cancelled even if the method then returns early
        // for an empty word or a missing dictionary.
        if (pinyinSubscription != null) {
            if (!pinyinSubscription.isDisposed()) pinyinSubscription.dispose();
            pinyinSubscription = null;
        }

        if (TextUtils.isEmpty(word)) return;

        // The lowercased word is used for the lookup, but the original word is passed to
        // updateWordCandidate.
        String lowerWord = LetterCase.toLowerCaseEn(word);
        // init_dict_path is read as a Boolean flag that defaults to false; until it is set, no
        // English prediction is made.
        boolean dictExists = (boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("init_dict_path", Boolean.FALSE);

        if (!dictExists) return;

        AppLog.logNotice("recognizeEng", lowerWord + "---" + isSymbol);
        pinyinSubscription = LocalCore.getInstance(context).predictWord(lowerWord, isSymbol)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WordBean>() {
                    @Override
                    public void accept(WordBean predictions) throws Exception {
                        AppLog.logNotice("recognizeEng", "-----" + predictions.getWords().toString());
                        listener.updateWordCandidate(predictions, word, isSymbol);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the listener is asked to refresh its candidates instead of
                        // showing predictions.
                        listener.refreshCandidates();
                    }
                });
    }
}
