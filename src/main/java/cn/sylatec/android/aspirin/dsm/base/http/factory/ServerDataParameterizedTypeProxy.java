/*
 * Stands in for a service method's generic return type when it is handed to the RxJava call
 * adapter factory, so the factory sees Observable of the server envelope instead of Observable of
 * the payload. Only the type arguments are rewritten. The raw type is always reported as
 * Observable, and the owner type comes from the original. The envelope class is looked up from the
 * helper on each query, so overriding getServerDataRootType there changes it here.
 */
package cn.sylatec.android.aspirin.dsm.base.http.factory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

@SuppressWarnings("unused")
public class ServerDataParameterizedTypeProxy implements ParameterizedType {
    protected ParameterizedType mOriginalParameterizedType;
    protected DsmRxJavaCallAdapterFactoryHelper mDsmRxJavaCallAdapterFactoryHelper;

    public ServerDataParameterizedTypeProxy(
            ParameterizedType pOriginalParameterizedType,
            DsmRxJavaCallAdapterFactoryHelper pDsmRxJavaCallAdapterFactoryHelper
    ) {
        this.mOriginalParameterizedType = pOriginalParameterizedType;
        this.mDsmRxJavaCallAdapterFactoryHelper = pDsmRxJavaCallAdapterFactoryHelper;
    }

    @Override
    public Type[] getActualTypeArguments() {
        Type[] currentTypeArguments =
                mOriginalParameterizedType.getActualTypeArguments();

        // Anything but exactly one type argument is returned untouched, as the original array.
        if (currentTypeArguments == null
                || currentTypeArguments.length != 1) {
            return currentTypeArguments;
        }

        Type typeArgument0 = currentTypeArguments[0];
        if (typeArgument0 != null && typeArgument0 instanceof Class) {
            // For example, Observable<User> gives [DsmCommonServerBean<User>].
            currentTypeArguments = new Type[]{
                    buildServerType((Class) typeArgument0)
            };
        } else {// a List<T> argument is wrapped as the server type of its element T
            ParameterizedType listTypeArgument =
                    (ParameterizedType) mOriginalParameterizedType
                            .getActualTypeArguments()[0];
            Type listRawType = listTypeArgument.getRawType();
            if (listRawType != null
                    && listRawType instanceof Class
                    && List.class.isAssignableFrom(((Class)listRawType))) {
                Type[] listActualTypeArguments = listTypeArgument.getActualTypeArguments();
                if (listActualTypeArguments != null
                        && listActualTypeArguments.length == 1
                        && listActualTypeArguments[0] instanceof Class) {
                    // For example, Observable<List<User>> gives [DsmCommonServerBean<User>], so
                    // the List layer is dropped from the type handed on. Other generic arguments,
                    // or a List whose element is not a plain class, keep the original arguments.
                    currentTypeArguments = new Type[]{
                            buildServerType((Class) listActualTypeArguments[0])
                    };
                }
            }
        }

        return currentTypeArguments;
    }

    /**
     * Builds the envelope type with dataClazz as its one argument and no owner. Its raw type asks
     * the helper at each call instead of being fixed when built.
     */
    public ParameterizedType buildServerType(final Class dataClazz) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{
                        dataClazz
                };
            }

            @Override
            public Type getRawType() {
                return getServerDataRootType();
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    public Class getServerDataRootType() {
        return mDsmRxJavaCallAdapterFactoryHelper.getServerDataRootType();
    }

    @Override
    public Type getRawType() {
        return Observable.class;
    }

    @Override
    public Type getOwnerType() {
        return mOriginalParameterizedType.getOwnerType();
    }
}
