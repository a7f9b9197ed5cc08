/*
 * Routes each response that an Rx stream emits to whichever of five optional callbacks have been
 * registered, so callers can take the whole array, its items, or just its first item. Callbacks
 * are set through the setters before subscribing, and every non-null one gets each next value,
 * error and completion. The three uncoded callbacks go through the helper's message-based
 * dispatch. The two coded ones use its code-carrying dispatch and receive numeric failure codes.
 */
package cn.sylatec.aspirin.common.network;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 前端分发结果
 */
@Deprecated
public class ResultDispatchSubscriber<T> extends Subscriber {

    /**
     * Receives the items on success; a helper error and an empty result both reach its onError,
     * told apart only by the message.
     */
    private ListResultCallback<ArrayList<T>> listCallback;
    private ObjectResultCallback<T> objectCallback;
    /**
     * Receives the whole CommonItemArray rather than items taken out of it.
     */
    private SingleResultCallback<CommonItemArray<T>> itemCallback;
    private CodedResultCallback<CommonItemArray<T>> codedItemCallback;
    private CodedListCallback<List<T>> codedListCallback;

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object object) {
        // The subscriber is raw, so values arrive as Object; the stream must emit CommonItemArray
        // instances or this cast throws at runtime.
        dispatch((CommonItemArray<T>) object);
    }

    /**
     * Setters only store the reference, so a callback set after a value was dispatched misses it,
     * and passing null stops later deliveries to that slot.
     */
    public void setListCallback(ListResultCallback<ArrayList<T>> callback) {
        this.listCallback = callback;
    }

    public void setObjectCallback(ObjectResultCallback<T> callback) {
        this.objectCallback = callback;
    }

    public void setItemCallback(SingleResultCallback<CommonItemArray<T>> callback) {
        this.itemCallback = callback;
    }

    public void setCodedItemCallback(CodedResultCallback<CommonItemArray<T>> callback) {
        this.codedItemCallback = callback;
    }

    public void setCodedListCallback(CodedListCallback<List<T>> callback) {
        this.codedListCallback = callback;
    }

    @Override
    public void onCompleted() {
        // Completion reaches each registered callback in the same order that dispatch uses.
        if (listCallback != null) {
            listCallback.onComplete();
        }
        if (objectCallback != null) {
            objectCallback.onComplete();
        }
        if (itemCallback != null) {
            itemCallback.onComplete();
        }
        if (codedItemCallback != null) {
            codedItemCallback.onComplete();
        }
        if (codedListCallback != null) {
            codedListCallback.onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The incoming throwable is dropped: each uncoded callback gets a new Throwable with one
        // fixed message, so callers cannot see the real cause.
        if (listCallback != null) {
            listCallback.onError(new Throwable("出错了，工程师会尽快处理 >_<"));
        }
        if (objectCallback != null) {
            objectCallback.onError(new Throwable("出错了，工程师会尽快处理 >_<"));
        }
        if (itemCallback != null) {
            itemCallback.onError(new Throwable("出错了，工程师会尽快处理 >_<"));
        }
        if (codedItemCallback != null) {
            // Stream errors carry code -60622, unlike the -60625 the coded dispatchers use for an
            // empty result, so coded callers can tell the two apart.
            codedItemCallback.onFailure(-60622, "出错了，工程师会尽快处理 >_<");
        }
        if (codedListCallback != null) {
            codedListCallback.onFailure(-60622, "出错了，工程师会尽快处理 >_<");
        }
    }

    /**
     * Feeds one array to every registered callback in a fixed order; each dispatcher checks its
     * own callback for null, so unset kinds are skipped. Being public, it can also be called
     * directly with an array obtained elsewhere.
     */
    public void dispatch(CommonItemArray<T> array) {
        dispatchToListCallback(array);
        dispatchToObjectCallback(array);
        dispatchToItemCallback(array);
        dispatchToCodedItemCallback(array);
        dispatchToCodedListCallback(array);
    }

    private void dispatchToListCallback(CommonItemArray<T> array) {
        if (listCallback != null) {
            ArrayResultHelper.dispatchResult(array, new ArrayResultHelper.MessageCallback<CommonItemArray<T>>() {

                @Override
                public void onSuccess(CommonItemArray<T> data) {
                    listCallback.onSuccess(data.getItems());
                }

                @Override
                public void onError(String message) {
                    listCallback.onError(new Throwable(message));
                }

                @Override
                public void onEmpty() {
                    // The helper's empty outcome is turned into an error with a fixed message.
                    listCallback.onError(new Throwable("暂无数据"));
                }
            });
        }
    }

    private void dispatchToObjectCallback(CommonItemArray<T> array) {
        if (objectCallback != null) {
            ArrayResultHelper.dispatchResult(array, new ArrayResultHelper.MessageCallback<CommonItemArray<T>>() {

                @Override
                public void onSuccess(CommonItemArray<T> data) {
                    // Only the first item is delivered; any further items in the array are
                    // ignored.
                    objectCallback.onSuccess(data.getFirstItem());
                }

                @Override
                public void onError(String message) {
                    objectCallback.onError(new Throwable(message));
                }

                @Override
                public void onEmpty() {
                    objectCallback.onError(new Throwable("暂无数据"));
                }
            });
        }
    }

    private void dispatchToItemCallback(CommonItemArray<T> array) {
        if (itemCallback != null) {
            ArrayResultHelper.dispatchResult(array, new ArrayResultHelper.MessageCallback<CommonItemArray<T>>() {

                @Override
                public void onSuccess(CommonItemArray<T> data) {
                    itemCallback.onSuccess(data);
                }

                @Override
                public void onError(String message) {
                    itemCallback.onError(new Throwable(message));
                }

                @Override
                public void onEmpty() {
                    itemCallback.onError(new Throwable("暂无数据"));
                }
            });
        }
    }

    private void dispatchToCodedItemCallback(CommonItemArray<T> array) {
        if (codedItemCallback != null) {
            // Uses the code-aware dispatch so the helper's error code is forwarded to onFailure
            // along with the message.
            ArrayResultHelper.dispatchResultWithCode(array, new ArrayResultHelper.ErrorCodeCallback<CommonItemArray<T>>() {

                @Override
                public void onSuccess(CommonItemArray<T> data) {
                    codedItemCallback.onSuccess(data);
                }

                @Override
                public void onError(int code, String message) {
                    codedItemCallback.onFailure(code, message);
                }

                @Override
                public void onEmpty() {
                    // An empty result becomes failure code -60625 with a fixed message.
                    codedItemCallback.onFailure(-60625, "暂无数据");
                }
            });
        }
    }

    private void dispatchToCodedListCallback(CommonItemArray<T> array) {
        if (codedListCallback != null) {
            ArrayResultHelper.dispatchResultWithCode(array, new ArrayResultHelper.ErrorCodeCallback<CommonItemArray<T>>() {

                @Override
                public void onSuccess(CommonItemArray<T> data) {
                    // Delivers only the items, like the list callback, but through the coded path.
                    codedListCallback.onSuccess(data.getItems());
                }

                @Override
                public void onError(int code, String message) {
                    codedListCallback.onFailure(code, message);
                }

                @Override
                public void onEmpty() {
                    codedListCallback.onFailure(-60625, "暂无数据");
                }
            });
        }
    }
}
