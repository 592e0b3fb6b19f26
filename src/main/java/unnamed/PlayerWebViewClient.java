package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.Objects;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

public final class PlayerWebViewClient extends WebViewClient {
    public final int variant;
   public final PlayerActivity activity;
   public final int serverIndex;
   public final DeliveryFlag sourceProvider;
    public final StreamSource streamSource;

    public PlayerWebViewClient(final PlayerActivity playerActivity, final int serverIndex, final DeliveryFlag webViewServer, StreamSource streamSource, final int variant) {
        this.variant = variant;
        this.activity = playerActivity;
        this.serverIndex = serverIndex;
        this.sourceProvider = webViewServer;
        this.streamSource = streamSource;
    }

    @Override
    public void onPageStarted(final WebView webView, final String str, final Bitmap bitmap) {
        switch (variant) {
            case 1: {
              NullChecks.requireParam((Object)webView, "view");
                webView.evaluateJavascript(
                        "(function(){\n" +
                      "  if(window.__cbRescue)return; window.__cbRescue=true;\n" +
                      "  function isStream(u){return u&&typeof u===\"string\"&&u.indexOf(\"http\")===0&&(u.indexOf(\".m3u8\")>-1||u.indexOf(\".mp4\")>-1||u.indexOf(\"/hls/\")>-1);}\n" +
                      "  function rpt(u){try{VidNestBridge.report(u);}catch(e){}}\n" +
                      "  try{\n" +
                      "    var proto=HTMLMediaElement.prototype;\n" +
                      "    var d=Object.getOwnPropertyDescriptor(proto,\"src\");\n" +
                      "    Object.defineProperty(proto,\"src\",{configurable:true,\n" +
                      "      get:function(){return this.__cbSrc||\"\";},\n" +
                      "      set:function(v){this.__cbSrc=v; if(isStream(v)){rpt(v);return;} if(d&&d.set)d.set.call(this,v);}});\n" +
                      "    proto.play=function(){return Promise.resolve();};\n" +
                      "    proto.load=function(){};\n" +
                      "    var sa=Element.prototype.setAttribute;\n" +
                      "    Element.prototype.setAttribute=function(n,v){if(n===\"src\"&&isStream(v)){rpt(v);return;} return sa.apply(this,arguments);};\n" +
                      "  }catch(e){}\n" +
                      "  try{\n" +
                      "    var _f=window.fetch;\n" +
                      "    window.fetch=function(){var a=arguments;\n" +
                      "      return _f.apply(this,a).then(function(res){\n" +
                      "        try{var u=(typeof a[0]===\"string\")?a[0]:(a[0]&&a[0].url); if(isStream(u))rpt(u);\n" +
                      "          res.clone().text().then(function(t){var m=t.match(/https?:\\/\\/[^\\s\"']+\\.(?:m3u8|mp4)[^\\s\"']*/g); if(m)m.forEach(rpt);}).catch(function(){});\n" +
                      "        }catch(e){} return res;});};\n" +
                      "  }catch(e){}\n" +
                      "})();",
                      null
              );
              return;
            }
            default: {
                super.onPageStarted(webView, str, bitmap);
                return;
            }
        }
    }

    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        switch (variant) {
            case 1: {
                NullChecks.requireParam(view, "view");
                NullChecks.requireParam(request, "request");
                NullChecks.requireParam(errorResponse, "errorResponse");
                return;
            }
            default: {
                super.onReceivedHttpError(view, request, errorResponse);
                return;
            }
        }
    }
    
   @Override
   public final void onPageFinished(final WebView webView, final String s) {
       switch (variant) {
           default: {
               NullChecks.requireParam((Object)webView, "view");
               NullChecks.requireParam((Object)s, "url");
               webView.evaluateJavascript(
                       "(function(){\n" +
                               "    if(window.__vnPatch)return; window.__vnPatch=true;\n" +
                               "    function isStream(u){\n" +
                               "        if(!u||typeof u!==\"string\"||!u.startsWith(\"http\"))return false;\n" +
                               "        return u.includes(\".m3u8\")||u.includes(\".mp4\")\n" +
                               "            ||u.includes(\"/hls/\")||u.includes(\"master.m3u8\")\n" +
                               "            ||u.includes(\"playlist.m3u8\");\n" +
                               "    }\n" +
                               "    function rpt(u){ try{VidNestBridge.report(u);}catch(e){} }\n" +
                               "    var _f=window.fetch;\n" +
                               "    window.fetch=function(i,o){\n" +
                               "        var u=typeof i===\"string\"?i:(i&&i.url)||\"\";\n" +
                               "        if(isStream(u))rpt(u);\n" +
                               "        return _f?_f.apply(this,arguments):new Promise(function(){});\n" +
                               "    };\n" +
                               "    var _xo=XMLHttpRequest.prototype.open;\n" +
                               "    XMLHttpRequest.prototype.open=function(m,u){\n" +
                               "        if(isStream(u))rpt(u);\n" +
                               "        return _xo.apply(this,arguments);\n" +
                               "    };\n" +
                               "    setInterval(function(){\n" +
                               "        document.querySelectorAll(\"video\").forEach(function(v){\n" +
                               "            if(v.src&&!v.src.startsWith(\"blob:\"))rpt(v.src);\n" +
                               "            v.querySelectorAll(\"source\").forEach(function(s){if(s.src)rpt(s.src);});\n" +
                               "        });\n" +
                               "    },600);\n" +
                               "    Object.defineProperty(window,\"Artplayer\",{\n" +
                               "        set:function(A){\n" +
                               "            var oC=A.prototype.constructor;\n" +
                               "            A.prototype.constructor=function(cfg){\n" +
                               "                if(cfg&&cfg.url)rpt(cfg.url);\n" +
                               "                return oC.apply(this,arguments);\n" +
                               "            };\n" +
                               "            window._Artplayer=A;\n" +
                               "        },get:function(){return window._Artplayer;}\n" +
                               "    });\n" +
                               "    var sels=[\"video\",\".play-btn\",\"#play\",\"[class*=play]\",\n" +
                               "        \"button[aria-label*=play i]\",\".art-icon-play\",\n" +
                               "        \".jw-icon-playback\",\".vjs-big-play-button\",\"button\"];\n" +
                               "    function tryPlay(){\n" +
                               "        var v=document.querySelector(\"video\");\n" +
                               "        if(v){try{v.play();}catch(e){}}\n" +
                               "        for(var i=0;i<sels.length;i++){\n" +
                               "            var el=document.querySelector(sels[i]);\n" +
                               "            if(el&&el.tagName!==\"VIDEO\"){el.click();break;}\n" +
                               "        }\n" +
                               "    }\n" +
                               "    tryPlay();\n" +
                               "    [500,1500,3000,5000].forEach(function(t){setTimeout(tryPlay,t);});\n" +
                               "})();",
                       null);
            return;
           }
            case 0: {
                NullChecks.requireParam((Object)webView, "view");
                NullChecks.requireParam((Object)s, "url");
                webView.evaluateJavascript("(function(){\n    if(window.__vcPatch)return;window.__vcPatch=true;\n    function chk(u){if(u&&u.startsWith(\"http\")&&(u.includes(\".m3u8\")||u.includes(\".mp4\")))\n        try{VidCoreBridge.report(u);}catch(e){}}\n    var _f=window.fetch;window.fetch=function(i,o){chk(typeof i===\"string\"?i:i&&i.url);return _f?_f.apply(this,arguments):new Promise(function(){});};\n    var _xo=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(m,u){chk(u);return _xo.apply(this,arguments);};\n    setInterval(function(){document.querySelectorAll(\"video\").forEach(function(v){chk(v.src);});},800);\n    var sels=[\"video\",\".play-button\",\"#play-button\",\"button[aria-label*=\\\"play\\\" i]\",\".vjs-big-play-button\",\"button\"];\n    function tryPlay(){\n        var v=document.querySelector(\"video\");\n        if(v){try{v.play();}catch(e){}}\n        for(var i=0;i<sels.length;i++){\n            var el=document.querySelector(sels[i]);\n            if(el&&el.tagName!==\"VIDEO\"){el.click();break;}\n        }\n    }\n    [1000, 3000, 5000, 8000].forEach(function(t){setTimeout(tryPlay,t);});\n})();",
                    null);
                return;
            }
        }
    }

    @Override
    public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        switch (variant) {
            case 0: {
              NullChecks.requireParam((Object)webView, "view");
                NullChecks.requireParam((Object)webResourceRequest, "request");
                NullChecks.requireParam((Object)webResourceError, "error");
                if (webResourceRequest.isForMainFrame()) {
                    final CharSequence description = webResourceError.getDescription();
                    webResourceError.getErrorCode();
                    final Uri url = webResourceRequest.getUrl();
                    Objects.toString(description);
                    Objects.toString(url);
                    this.activity.runOnUiThread(new DeliveryCheckRunnable(this.serverIndex, this.activity, this.sourceProvider, 3));
                }
                return;
            }
            default: {
                NullChecks.requireParam((Object)webView, "view");
                NullChecks.requireParam((Object)webResourceRequest, "request");
                NullChecks.requireParam((Object)webResourceError, "error");
                if (webResourceRequest.isForMainFrame()) {
                    final CharSequence description = webResourceError.getDescription();
                    webResourceError.getErrorCode();
                    final Uri url = webResourceRequest.getUrl();
                    Objects.toString(description);
                    Objects.toString(url);
                    this.activity.runOnUiThread(new DeliveryCheckRunnable(this.serverIndex, this.activity, this.sourceProvider, 9));
                }
                return;
            }
        }
    }

    @Override
    public final boolean onRenderProcessGone(final WebView webView, final RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (variant) {
            case 0: {
                NullChecks.requireParam((Object)webView, "view");
                NullChecks.requireParam((Object)renderProcessGoneDetail, "detail");
                this.activity.runOnUiThread(new DeliveryCheckRunnable(this.serverIndex, this.activity, this.sourceProvider, 4));
                return true;
            }
            default: {
                NullChecks.requireParam((Object)webView, "view");
                NullChecks.requireParam((Object)renderProcessGoneDetail, "detail");
                this.activity.runOnUiThread(new DeliveryCheckRunnable(this.serverIndex, this.activity, this.sourceProvider, 8));
                return true;
            }
        }
    }

    @Override
    public final android.webkit.WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        switch (variant) {
            case 0: {
                NullChecks.requireParam((Object)webView, "view");
                NullChecks.requireParam((Object)webResourceRequest, "request");
                final String string = webResourceRequest.getUrl().toString();
                NullChecks.requireValue((Object)string, "toString(...)");
                PlayerActivity.inspectRequestUrl(this.activity, string, this.streamSource);
                if (!TextSearch.contains(string, "", false) && !TextSearch.contains(string, "", false)) {
                    if (!TextSearch.contains(string, "", false)) {
                        return null;
                    }
                }
                this.activity.runOnUiThread((Runnable)new StreamFoundRunnable(this.serverIndex, 2, this.sourceProvider, string, this.streamSource, this.activity));
                final byte[] bytes = new byte[0];
                final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                return new WebResourceResponse("application/octet-stream", (String)null, inputStream);
            }
            default: {
                NullChecks.requireParam((Object)webView, "view");
                NullChecks.requireParam((Object)webResourceRequest, "request");
                final String string = webResourceRequest.getUrl().toString();
                NullChecks.requireValue((Object)string, "toString(...)");
                PlayerActivity.inspectRequestUrl(this.activity, string, this.streamSource);
                if (!TextSearch.contains(string, "", false) && !TextSearch.contains(string, "", false)) {
                    if (!TextSearch.contains(string, "", false) && !TextSearch.contains(string, "master.m3u8", false) && !TextSearch.contains(string, "playlist.m3u8", false)) {
                        return null;
                    }
                }
                PlayerActivity.handleStreamUrl(this.serverIndex, this.sourceProvider, string, this.streamSource, this.activity);
                final byte[] bytes = new byte[0];
                final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                return new WebResourceResponse("application/octet-stream", (String)null, inputStream);
            }
        }
    }
}
