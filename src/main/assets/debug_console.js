// Shows the page's console output in a panel at the bottom of the page.
(function () {
  if (window.__debugConsole || !document.body) return;
  window.__debugConsole = true;
  var panel = document.createElement('pre');
  panel.style.cssText = 'position:fixed;left:0;right:0;bottom:0;max-height:40%;overflow:auto;margin:0;' +
    'background:#000;color:#0f0;font:11px monospace;z-index:2147483647';
  document.body.appendChild(panel);
  ['log', 'info', 'warn', 'error'].forEach(function (level) {
    var original = console[level];
    console[level] = function () {
      panel.textContent += level + ': ' + Array.prototype.join.call(arguments, ' ') + '\n';
      original.apply(console, arguments);
    };
  });
})();
