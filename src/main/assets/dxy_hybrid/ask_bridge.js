/* Ask-a-doctor hybrid pages: the page side of the app's JsBridge. The app injects AndroidJSBridger
 * (invoke(method, jsonParams, callbackId)) and answers with javascript:DXYJSBridge.callback(data, id),
 * so DXYJSBridge is the page's callback table. */
(function () {
  var nativeBridge = window.AndroidJSBridger;
  var callbacks = {};
  var nextId = 1;
  window.DXYJSBridge = {
    callback: function (data, id) {
      var fn = callbacks[id];
      delete callbacks[id];
      if (fn) { fn(data); }
    }
  };
  window.askCall = function (method, params, fn) {
    if (!nativeBridge) { return; }
    var id = nextId++;
    callbacks[id] = fn;
    nativeBridge.invoke(method, JSON.stringify(params || {}), id);
  };
  /* A server request through the app (getServerData); fn gets the reply's data or null. */
  window.askGet = function (url, params, fn) {
    askCall('getServerData', {method: 'GET', url: url, params: JSON.stringify(params || {})}, function (reply) {
      fn(reply && reply.code === 200 ? reply.data : null);
    });
  };
  window.askText = function (id, text) {
    var el = document.getElementById(id);
    if (el) { el.textContent = text == null ? '' : String(text); }
  };
  window.askItems = function (data) {
    return data && data.data && data.data.items ? data.data.items : [];
  };
})();
