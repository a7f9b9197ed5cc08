/* The app's bridge in its hybrid pages, injected by JsChromeClient (which puts in the bridge's
 * name and the environment): _PARAM_INJECTED_NAME_.invoke(method, params, fn) hands a call to the
 * app (AndroidJSBridger.invoke(method, jsonParams, callbackId)), and the app answers with
 * javascript:_PARAM_INJECTED_NAME_.callback(data, callbackId). A callback table that the page
 * set up under the same name itself (dxy_hybrid/ask_bridge.js) still gets its answers. */
(function (w) {
  var name = '_PARAM_INJECTED_NAME_';
  var earlier = w[name];
  if (earlier && earlier.invoke) {
    return;
  }
  var callbacks = {};
  var nextId = 1000000;
  w[name] = {
    env: '_PARAM_WINDOW_ENV_',
    invoke: function (method, params, fn) {
      if (!w.AndroidJSBridger) {
        return;
      }
      var id = nextId++;
      callbacks[id] = fn;
      w.AndroidJSBridger.invoke(method, typeof params === 'string' ? params : JSON.stringify(params || {}), id);
    },
    callback: function (data, id) {
      var fn = callbacks[id];
      if (fn) {
        delete callbacks[id];
        fn(data);
      } else if (earlier && earlier.callback) {
        earlier.callback(data, id);
      }
    }
  };
})(window);
