/*
 * Runs one VaultProxy for the Config type through create, listing by tag, fetch, update and
 * delete, and uses both callback calls and Observable calls. The helpers one and many adapt
 * ContextHubTestCase's Result to the vault's single-document and listing callbacks. Success and
 * failure pass straight through, so await gives the document or array. The ids of the two created
 * documents drive the later calls. The last listing checks that nothing is left.
 */
package com.bratevel.contexthub.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratevel.contexthub.sdk.callbacks.VaultCallback;
import com.bratevel.contexthub.sdk.callbacks.VaultListingCallback;
import com.bratevel.contexthub.sdk.model.VaultDocument;

import java.util.List;

import org.junit.Test;

public class VaultProxyTest extends ContextHubTestCase {

    /**
     * The document's data. Its title is what each step reads back to tell the two documents apart.
     */
    static class Config {
        String title;

        Config(String title) {
            this.title = title;
        }
    }

    @Test
    public void documentsAreCreatedListedByTagFetchedUpdatedAndDeleted() throws Exception {
        start();
        VaultProxy<Config> vault = new VaultProxy<>(app);

        Result<VaultDocument<Config>> created = new Result<>();
        // Config.class lets the proxy rebuild the stored data as a Config. The tag
        // mobile-app-config is what the first listing filters on.
        vault.createDocument(new Config("kick-off"), Config.class, new String[]{"mobile-app-config"}, one(created));
        String id = created.await().getVaultInfo().getId();
        VaultDocument<Config> other = vault.createDocument(new Config("half-time"), Config.class, new String[]{"other"}).toBlocking().single();
        assertEquals("half-time", other.getDataObject().title);

        Result<VaultDocument<Config>[]> listed = new Result<>();
        vault.listDocuments(new String[]{"mobile-app-config"}, Config.class, many(listed));
        // Only kick-off carries mobile-app-config, so exactly one document is listed.
        assertEquals(1, listed.await().length);
        assertEquals("kick-off", listed.value[0].getDataObject().title);
        // The Observable listing gives a raw List<VaultDocument>, so the data has to be cast to
        // Config below.
        List<VaultDocument> others = vault.listDocuments(new String[]{"other"}, Config.class).toBlocking().single();
        assertEquals(1, others.size());
        assertEquals("half-time", ((Config) others.get(0).getDataObject()).title);

        Result<VaultDocument<Config>> fetched = new Result<>();
        vault.getDocument(id, Config.class, one(fetched));
        assertEquals("kick-off", fetched.await().getDataObject().title);

        Result<VaultDocument<Config>> updated = new Result<>();
        // The updated document comes back with its new data, so its title is read directly from
        // the callback.
        vault.updateDocument(new Config("full-time"), Config.class, id, null, one(updated));
        assertEquals("full-time", updated.await().getDataObject().title);
        String otherId = other.getVaultInfo().getId();
        assertEquals("extra-time", vault.updateDocument(new Config("extra-time"), Config.class, otherId, null).toBlocking().single().getDataObject().title);

        Result<Object> deleted = new Result<>();
        vault.deleteDocument(id, deleted);
        deleted.await();
        vault.deleteDocument(otherId).toBlocking().single();
        // With both documents deleted, listing with null tags must give an empty list.
        assertTrue(vault.listDocuments(null, Config.class).toBlocking().single().isEmpty());
    }

    /**
     * Wraps a Result as a VaultCallback for one document, so the document or exception reaches
     * that Result unchanged.
     */
    private static <T> VaultCallback<T> one(final Result<VaultDocument<T>> result) {
        return new VaultCallback<T>() {
            public void onSuccess(VaultDocument<T> document) {
                result.onSuccess(document);
            }

            public void onFailure(Exception exception) {
                result.onFailure(exception);
            }
        };
    }

    /**
     * Does the same as one for listings, whose success carries an array of documents.
     */
    private static <T> VaultListingCallback<T> many(final Result<VaultDocument<T>[]> result) {
        return new VaultListingCallback<T>() {
            public void onSuccess(VaultDocument<T>[] documents) {
                result.onSuccess(documents);
            }

            public void onFailure(Exception exception) {
                result.onFailure(exception);
            }
        };
    }
}
