package net.cytario.ui.presenters;

/**
 * An interface for all presenters which will be handling an MVP view
 *
 * @param <V> the view type that should be attached to this presenter
 */
public interface Presenter<V> {

  /**
   * Attach the view to this presenter
   *
   * @param view the view to be attached to this presenter
   */
  void onAttachView(V view);

  /**
   * Detach the view currently bound to this presenter
   */
  void onDetachView();

}
