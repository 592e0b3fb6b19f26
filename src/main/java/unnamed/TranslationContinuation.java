/*
 * Keeps the state of SubtitleTranslator.translateBatches across suspension: the text list,
 * translator, source texts, pending counter, callback, iterator and label. On resume,
 * invokeSuspend stores the result, sets the top bit of label and calls translateBatches again with
 * null arguments and this object. Unlike gd's continuation, it returns that result without
 * wrapping it.
 */
package unnamed;

import com.google.mlkit.nl.translate.Translator;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class TranslationContinuation extends ul {
    public List texts;
    public Object result;
    public final SubtitleTranslator owner;
    public Translator translator;
    public SubtitleTranslator model;
    public String[] sourceTexts;
    public AtomicInteger pending;
    public wz callback;
    public Iterator iterator;
    public int label;

    public TranslationContinuation(SubtitleTranslator customSubtitleTranslator, sl continuation) {
        super(continuation);
        this.owner = customSubtitleTranslator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.translateBatches(null, null, null, null, this);
    }
}
