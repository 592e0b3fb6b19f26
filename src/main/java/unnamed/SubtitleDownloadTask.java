package unnamed;

import android.util.Log;

import java.io.File;

import org.valvanix.playerz.ui.PlayerActivity;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SubtitleDownloadTask extends ArityLambda implements SuspendFunction2 {
   public Object scope;
   public final PlayerActivity activity;
   public final String filePath;
   public final String language;
   public final String label;

   public SubtitleDownloadTask(final PlayerActivity playerActivity, final String str, final String str2, final String str3, final Continuation continuation) {
      super(2, continuation);
      this.activity = playerActivity;
      filePath = str;
      language = str2;
      label = str3;
   }

   @Override
   public final Continuation create(final Object o, final Continuation continuation) {
      SubtitleDownloadTask task = new SubtitleDownloadTask(activity, filePath, language, label, continuation);
      task.scope = o;
      return task;
   }

   @Override
   public final Object invoke(final Object o, final Object o2) {
      return ((SubtitleDownloadTask)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(NoResult.VALUE);
   }

   @Override
   public final Object invokeSuspend(final Object o) {
      final NoResult a = NoResult.VALUE;
      final PlayerActivity playerActivity = this.activity;
      final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultSupport.throwOnFailure(o);
      final CoroutineScope coroutineScope2 = (CoroutineScope)this.scope;
      try {
          File file = PlayerActivity.downloadSubtitle(playerActivity, this.filePath);
          String b;
          if (file != null) {
              Object text;
              try {
                  text = FileText.readText(file, TextCharsets.DEFAULT);
              }
              catch (Throwable t2) {
                  text = ResultSupport.failureOf(t2);
              }
              b = (String) (text instanceof FailedResult ? null : text);
          }
          else {
              b = null;
          }
          String s;
          if (b != null && SubtitleCues.parse(b).size() > 3) {
              s = b;
          }
          else {
              s = null;
          }
          final String language = this.language;
          if (s == null) {
              String message = playerActivity.resolveSubtitleMessage(language);
              playerActivity.runOnUiThread(new DialogPostTask(24, playerActivity, message));
              return a;
          }
          playerActivity.runOnUiThread(new SubtitleApplyTask(playerActivity, s, language, this.label, 3));
          return a;
      }
      catch (Exception ex) {
          Log.e("PlayerActivity", "Sub download error: " + ex.getMessage());

          playerActivity.runOnUiThread(new PlayerActionRunnable(12, playerActivity));
          return a;
      }
   }
}
