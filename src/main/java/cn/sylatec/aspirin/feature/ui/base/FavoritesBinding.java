/*
 * Runtime class-level annotation naming a FavoritesPresenterImpl subclass; the element has no
 * default, so every use must supply favoritesClass.
 */
package cn.sylatec.aspirin.feature.ui.base;

import cn.sylatec.aspirin.feature.common.favorites.presenter.FavoritesPresenterImpl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FavoritesBinding {
  Class<? extends FavoritesPresenterImpl> favoritesClass();
}
