package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.api.VaultRequestBody;
import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.VaultCallback;
import com.bratevel.contexthub.sdk.callbacks.VaultListingCallback;
import com.bratevel.contexthub.sdk.model.VaultDocument;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;

/**
 * This class is one of the SDK's I/O classes, used to interact with the Context Hub API's Vault
 * functionality. It uses a {@link com.bratevel.contexthub.sdk.callbacks.VaultCallback} to handle
 * responses from the API when creating, updating, or retrieving a single Vault Document.
 *
 * <p>Use it by making one of the {@code createDocument}, {@code getDocument}, or {@code updateDocument}
 * calls, passing it either a document or the text ID used to reference that document on the API,
 * and a {@code VaultCallback} as arguments.</p>
 *
 * <p>
 *     Vault Documents can be listed using the {@code listDocuments} method, which takes
 *     an array of tags used to reference the documents, and a {@link com.bratevel.contexthub.sdk.callbacks.VaultListingCallback}
 *     to handle the server response.
 * </p>
 * 
 * @param <T> The type of document being used with this Proxy
 */
public class VaultProxy<T> extends BaseProxy {
	
	static final String TAG = "VaultProxy";
	
    public VaultProxy(@NonNull Context context) {
        super(context);
    }

    /**
     * Create a new Vault Document with the given params. Document type is defined by the incoming document.
     *
     * @param document an Object of the desired class (T)
     * @param docClass a class reference for {@code document}
     * @param tags an Array of Strings representing tags to be used when listing documents
     * @param callback the callback to handle the response from the server. Using VaultCallback makes this easy.
     */
    public void createDocument(T document, final Class<T> docClass, String[] tags, final VaultCallback<T> callback) {
        service.createDocument(new VaultRequestBody(document, tags), new Callback<VaultDocument<T>>() {
            @Override
            public void success(VaultDocument<T> vaultDocument, Response response) {
                Log.d(TAG, "Success: " + response.getBody().toString());
                // The body holds raw JSON, so it must be turned into docClass before the callback
                // runs, or the data object stays unset.
                vaultDocument.setDataObject(gson, docClass);
                callback.onSuccess(vaultDocument);
            }

            @Override
            public void failure(RetrofitError error) {
                // getResponse is null for network errors that come with no HTTP response, which is
                // why the status code is added conditionally.
                Log.d(TAG, "Error: " + error.toString() + (error.getResponse() == null ? "" : ", code: " + error.getResponse().getStatus()));
                callback.onFailure(error);
            }
        });
    }

    /**
     * Create a Vault Document with the given params. Document type is defined by the incoming document.
     *
     * @param document an Object of the desired class (T)
     * @param docClass a class reference for {@code document}; not able to be retrieved automatically since generic type here
     * @param tags an Array of Strings representing tags to be used when listing documents
     */
    public Observable<VaultDocument<T>> createDocument(T document, final Class<T> docClass, String[] tags) {

        // The Observable form does the same conversion in doOnNext, so subscribers receive the
        // documents already converted.
        return service.createDocument(new VaultRequestBody<>(document, tags))
                .doOnNext(vaultDocument -> vaultDocument.setDataObject(gson, docClass))
                .doOnError(throwable -> Log.d(TAG, "Error: " + throwable.toString()));
    }

    /**
     * List documents with the given parameters. Can be used to search by data fields or default params.
     *
     * @param key the name of a key to search by.
     * @param value the value to search for in {@code key}.
     * @param tags an Array of Strings representing tags to be used when searching, or null.
     * @param docClass {@code T}'s class type so the retrieved JSONObject can be converted
     * @param callback listener for success, failure
     */
    public void listDocuments(String key, String value, String[] tags, final Class<T> docClass, final VaultListingCallback<T> callback) {
        // Every document in the array is converted before onSuccess runs; an empty array gives an
        // empty callback.
        service.listDocuments(key, value, tags, new Callback<VaultDocument<T>[]>() {
            @Override
            public void success(VaultDocument<T>[] vaultDocuments, Response response) {
                Log.d(TAG, "Success: " + response);
                for (VaultDocument<T> doc : vaultDocuments) {
                    doc.setDataObject(gson, docClass);
                }
                callback.onSuccess(vaultDocuments);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Error: " + error.toString());
                callback.onFailure(error);
            }
        });
    }

    /**
     * List documents with the given parameters. Can be used to search by data fields or default params.
     *
     * @param key the name of a key to search by.
     * @param value the value to search for in {@code key}.
     * @param tags an Array of Strings representing tags to be used when searching, or null.
     * @param docClass {@code T}'s class type so the retrieved JSONObject can be converted
     */
    public Observable<List<VaultDocument>> listDocuments(String key, String value, String[] tags, final Class<T> docClass) {

        // The array is flattened, each element converted, then collected back into a single list
        // emitted once.
        return service.listDocuments(key, value, tags)
                .flatMap(vaultDocuments -> Observable.<VaultDocument>from(vaultDocuments))
                .doOnNext(vaultDocument -> vaultDocument.setDataObject(gson, docClass))
                .doOnError(throwable -> Log.d(TAG, "Error: " + throwable.toString()))
                .toList();
    }

    /**
     * List documents matching the given tags
     *
     * @param tags   an Array of Strings representing tags to be used when searching.
     * @param docClass {@code T}'s class type
     * @param callback listener for success, failure
     */
    public void listDocuments(String[] tags, final Class<T> docClass, final VaultListingCallback<T> callback) {
        // A null key and value mean the search uses tags only.
        listDocuments(null, null, tags, docClass, callback);
    }

    /**
     * List documents matching the given tags
     *
     * @param tags   an Array of Strings representing tags to be used when searching.
     * @param docClass {@code T}'s class type
     */
    public Observable<List<VaultDocument>> listDocuments(String[] tags, final Class<T> docClass) {
        return listDocuments(null, null, tags, docClass);
    }

    /**
     * Get document with the given ID
     *
     * @param docId    the text ID of a Vault Document
     * @param docClass {@code T}'s class type, passed to set data object from JSON
     * @param callback listener for success, failure
     */
    public void getDocument(String docId, final Class<T> docClass, final VaultCallback<T> callback) {
        service.getDocument(docId, new Callback<VaultDocument<T>>() {
            @Override
            public void success(VaultDocument<T> vaultDocument, Response response) {
                Log.d(TAG, "Success: " + response);
                vaultDocument.setDataObject(gson, docClass);
                callback.onSuccess(vaultDocument);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Error: " + error.toString());
                callback.onFailure(error);
            }
        });
    }
    
    /**
     * The delete response is passed on without conversion, so no docClass is needed.
     */
    public void deleteDocument(String docId, com.bratevel.contexthub.sdk.callbacks.Callback<Object> callback) {
    	service.deleteDocument(docId, new WrappedCallback(callback));
    }

    public Observable<Object> deleteDocument(String docId) {
        return service.deleteDocument(docId);
    }

    /**
     * Update document
     *
     * @param document document whose fields will be modified
     * @param docClass document's class details, used to convert JSONObject to data object
     * @param documentID Id of Vault document
     * @param tags optional array of string tags
     * @param callback callback for get response
     */
    public void updateDocument(T document, final Class<T> docClass, String documentID, String[] tags, final VaultCallback<T> callback) {
        service.updateDocument(documentID, new VaultRequestBody(document, tags), new Callback<VaultDocument<T>>() {
            @Override
            public void success(VaultDocument<T> vaultDocument, Response response) {
                Log.d(TAG, "Success: " + response);
                // set JSONObject from api to T, provide class of T for conversion
                vaultDocument.setDataObject(gson, docClass);
                callback.onSuccess(vaultDocument);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Error: " + error.toString());
                callback.onFailure(error);
            }
        });
    }

    /**
     * Update document
     *
     * @param document document whose fields will be modified
     * @param docClass document's class details, used to convert JSONObject to data object
     * @param documentID Id of Vault document
     * @param tags optional array of string tags
     */
    public Observable<VaultDocument<T>> updateDocument(T document, final Class<T> docClass, String documentID, String[] tags) {

        return service.updateDocument(documentID, new VaultRequestBody<>(document, tags))
                .doOnNext(vaultDocument -> vaultDocument.setDataObject(gson, docClass))
                .doOnError(throwable -> Log.d(TAG, "Error: " + throwable.toString()));
    }
}
