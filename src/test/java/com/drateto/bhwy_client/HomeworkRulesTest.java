/*
 * Tests the homework rules without any screen flow. It checks HomeworksAdapter's button label and
 * clickability against the submission window and the done state. It also checks the round trip of
 * answers through XmlResultTools' result XML and QuestionTools' parsing of question XML. Papers
 * and questions are built in memory, so these tests need no login or server.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drateto.bhwy_client.adapter.HomeworksAdapter;
import com.drateto.bhwy_client.entity.HomeworkPaperEntity;
import com.drateto.bhwy_client.entity.QuestionInfoEntity;
import com.drateto.bhwy_client.tools.QuestionTools;
import com.drateto.bhwy_client.tools.XmlResultTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that homework rests on: the homework button's states, the result XML, question parsing. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRulesTest {

	private static HomeworkPaperEntity paper(String now, String isDone) {
		HomeworkPaperEntity p = new HomeworkPaperEntity();
		// The title ends with the seconds of the now-time; "…23:59:59" gives "0" + "59", which
		// keeps the titles of the papers distinct.
		p.setTitle("202603学期大学英语作业0" + now.substring(17));
		p.setStartdate("2026-03-01 08:00:00");
		p.setEnddate("2026-03-31 23:59:59");
		p.setNowDate(now);
		p.setIs_done(isDone);
		return p;
	}

	private static QuestionInfoEntity question(String id, String title, String type, String answer, String userAnswer) {
		QuestionInfoEntity q = new QuestionInfoEntity();
		q.setId(id);
		q.setTitle(title);
		q.setQuestion_type(type);
		q.setAnswer(answer);
		q.setUser_answer(userAnswer);
		q.setScore("10");
		q.setUscore("0.0");
		return q;
	}

	@Test
	public void buttonOpensOnlyInsideTheWindowEdgesIncludedAndShowsHandedInWork() {
		// The cases in order are: exactly at the start, exactly at the end, one second before the
		// start, one second after the end, after the end but with is_done 3, and inside the window
		// with is_done 2. The first two open work, the next two are closed, and a done paper
		// offers its review whatever the date.
		List<HomeworkPaperEntity> papers = Arrays.asList(paper("2026-03-01 08:00:00", "0"), paper("2026-03-31 23:59:59", "0"),
				paper("2026-03-01 07:59:59", "0"), paper("2026-04-01 00:00:00", "0"), paper("2026-04-01 00:00:00", "3"),
				paper("2026-03-15 12:00:00", "2"));
		String[] texts = { "开始做作业", "开始做作业", "不是交作业时间", "不是交作业时间", "查看已交作业", "查看已交作业" };
		HomeworksAdapter adapter = new HomeworksAdapter(RuntimeEnvironment.getApplication(), papers);
		// Row 2 is closed and not clickable. Passing it as the convertView for position 0 checks
		// that reusing it resets both the label and the clickability.
		View recycled = adapter.getView(2, null, null);
		for (int i = 0; i < texts.length; i++) {
			// a recycled row shows its new paper too
			TextView button = adapter.getView(i, i == 0 ? recycled : null, null).findViewById(R.id.btn_homework);
			assertEquals(texts[i], button.getText().toString());
			assertEquals(i != 2 && i != 3, button.isClickable());
		}
		View row = adapter.getView(1, null, null);
		// Row dates come from the end date: year and month in one view and the day, 31, in the
		// other.
		assertEquals("2026年03月", ((TextView) row.findViewById(R.id.tv_home_item02)).getText().toString());
		assertEquals("31", ((TextView) row.findViewById(R.id.tv_home_item03)).getText().toString());
	}

	@Test
	public void resultXmlRoundTripsEscapedAnswersAndJudgementsAsWords() {
		List<QuestionInfoEntity> list = new ArrayList<QuestionInfoEntity>(Arrays.asList(
				question("9001", "x<1 & y>2", "DANXUAN", "B", "a<b&c>"),
				question("9005", "有界", "PANDUAN", "0", "0"),
				question("9006", "单调", "PANDUAN", "1", "1")));
		// setTestResult builds the XML with total score 20.0, and getTestResultUnswer reads it
		// back into a map keyed by question id plus "totalscore". The characters <, & and > in a
		// user answer must survive the escaping.
		Map<String, String> back = XmlResultTools.getTestResultUnswer(XmlResultTools.setTestResult(list, "20.0"));
		assertEquals("20.0", back.get("totalscore"));
		assertEquals("a<b&c>", back.get("9001"));
		// Judgement answers come back as words rather than digits, "0" becoming one word and "1"
		// the other.
		assertEquals("错误", back.get("9005"));
		assertEquals("正确", back.get("9006"));
	}

	@Test
	public void questionXmlGivesOptionsAndAnswerWithoutBars() {
		QuestionInfoEntity multi = QuestionTools.parserSingleMulti("9004", "奇函数",
				"<question><body>x &lt; 0 时</body><answer>A|B|E</answer><select><item><index>A</index><content>x³</content></item>"
						+ "<item><index>B</index><content>sin x</content></item></select></question>", "DUOXUAN", "10");
		// The answer parts are joined without their '|' separators, so A|B|E gives ABE, and the
		// entity in the body is decoded to '<'.
		assertEquals("ABE", multi.getAnswer());
		assertEquals("x < 0 时", multi.getQuestion_body());
		assertEquals(2, multi.getOptions().size());
		assertEquals("B", multi.getOptions().get(1).getIndex());
		assertEquals("sin x", multi.getOptions().get(1).getContent());
		QuestionInfoEntity judge = QuestionTools.parserSingleMulti("9005", "有界", "<question><body>有界数列一定收敛。</body><answer>0</answer></question>",
				"PANDUAN", "10");
		assertEquals("0", judge.getAnswer());
		// A judgement question has no select block, so its option list is empty, not null.
		assertTrue(judge.getOptions().isEmpty());
	}
}
