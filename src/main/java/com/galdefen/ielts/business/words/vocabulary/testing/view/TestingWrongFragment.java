/*
 * Shows a missed question: its word, phonetic symbol, translation, the user's answer and the two
 * example sentence fields. Next goes on through the hosting TestingActivity. The question and
 * answer travel in the fragment's arguments, so the keys written by newInstance must match the
 * ones read in initView.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.BaseFragment;
import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing;

/** The right word beside a wrong answer; "next" goes on to the next question. */
public class TestingWrongFragment extends BaseFragment {
    /**
     * Stores the inputs as arguments, which the fragment framework keeps when it recreates the
     * fragment. The question must be Parcelable to go into the Bundle.
     */
    public static TestingWrongFragment newInstance(Testing question, String selectedAnswer) {
        TestingWrongFragment f = new TestingWrongFragment();
        Bundle args = new Bundle();
        args.putParcelable("question", question);
        args.putString("answer", selectedAnswer);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_spell_wrong;
    }

    @Override
    public void initView(View rootView) {
        // requireArguments throws when no arguments were set, so this fragment must be created
        // through newInstance.
        Testing question = requireArguments().getParcelable("question");
        ((TextView) rootView.findViewById(R.id.word_tv)).setText(question.word);
        ((TextView) rootView.findViewById(R.id.phonetic_symbol_tv)).setText(question.phoneticSymbol);
        ((TextView) rootView.findViewById(R.id.translate_tv)).setText(question.translate);
        ((TextView) rootView.findViewById(R.id.answer_tv)).setText(requireArguments().getString("answer"));
        ((TextView) rootView.findViewById(R.id.sentence_tv)).setText(question.sentence);
        ((TextView) rootView.findViewById(R.id.example_tv)).setText(question.sentenceZh);
        // The tap only does something when the host activity is a TestingActivity; under any other
        // host it is ignored.
        rootView.findViewById(R.id.next_testing).setOnClickListener(v -> {
            if (getActivity() instanceof TestingActivity) ((TestingActivity) getActivity()).showNextTesting();
        });
    }
}
