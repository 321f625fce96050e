// Injected into DApp pages: window.dappWallet gives the page the wallet's address and asks the
// wallet, through the iTron bridge, to sign a transaction (JSON) or a message. Each request is
// answered by calling back a global function with the result, or by onerror('cancle').
(function () {
  if (window.dappWallet || !window.iTron) return;
  var seq = 0, pending = null;
  function ask(method, arg) {
    return new Promise(function (resolve, reject) {
      var name = '__dappWalletCb' + (++seq);
      window[name] = function (result) { delete window[name]; pending = null; resolve(result); };
      pending = { name: name, reject: reject };
      iTron[method](typeof arg === 'string' ? arg : JSON.stringify(arg), name);
    });
  }
  var previous = window.onerror;
  window.onerror = function (msg) {
    if (msg === 'cancle' && pending) {
      delete window[pending.name];
      pending.reject(new Error('cancelled'));
      pending = null;
      return true;
    }
    return previous ? previous.apply(this, arguments) : false;
  };
  window.dappWallet = {
    address: iTron.getAddress(),
    signTransaction: function (tx) { return ask('signTransaction', tx); },
    signMessage: function (message) { return ask('signMessage', message); },
    showHeader: function (show) { iTron.showHeader(show ? '1' : '2'); }
  };
  window.dispatchEvent(new Event('dappWalletReady'));
})();
