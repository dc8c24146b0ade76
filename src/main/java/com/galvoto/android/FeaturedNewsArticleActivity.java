/*
 * Same article screen as its parent, but looks the ID up among FeaturedNewsArticle records instead
 * of NewsArticle records.
 */
package com.galvoto.android;

import com.galvoto.android.realm.Article;
import com.galvoto.android.realm.FeaturedNewsArticle;

import io.realm.Realm;

public class FeaturedNewsArticleActivity extends NewsArticleActivity {
    @Override
    protected Article getArticle(long newsArticleID) {
        Realm realm = Realm.getInstance(this);
        return realm.where(FeaturedNewsArticle.class).equalTo("id", newsArticleID).findFirst();
    }

}
