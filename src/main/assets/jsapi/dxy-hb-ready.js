/* Run by JsChromeClient once a hybrid page has loaded: tells the page that the bridge is there
 * (the event DXYJSBridgeReady on the document). */
(function (d) {
  var ready = d.createEvent('Event');
  ready.initEvent('DXYJSBridgeReady', true, true);
  d.dispatchEvent(ready);
})(document);
