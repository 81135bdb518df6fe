/*
 * Builds the result XML for a test and parses it back. setTestResult writes a totalscore, an empty
 * totalnote and one item per question, escaping fields through encode. For PANDUAN questions it
 * first replaces a user answer of "0" or "1" with 错误 or 正确 on the entity itself.
 * getTestResultUnswer maps each item's id to its trimmed user answer and adds a "totalscore"
 * entry.
 */
package com.drateto.bhwy_client.tools;

import com.drateto.bhwy_client.entity.QuestionInfoEntity;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 测试结果XML转换
 * 
 */
public class XmlResultTools {
	
	/**
	 * 设定考试结果XML
	 * @param qInfo_list
	 * @param total_score
	 * @return
	 */
	public static String setTestResult(List<QuestionInfoEntity> qInfo_list,String total_score){
		
		// total_score is inserted without encode, so it must already be XML-safe.
		String xml = "<answers>";
		
		//总分
		xml += "<totalscore>" + total_score + "</totalscore>";
		//总评论
		
		String note="";
		
		xml += "<totalnote></totalnote>";
		//单个
		for(QuestionInfoEntity q : qInfo_list){
			//判断题答案处理
			if( "PANDUAN".equalsIgnoreCase( q.getQuestion_type() ) ){
				// This changes the caller's entities. After one call they hold the text, so a
				// second call leaves them unchanged because neither "0" nor "1" matches.
				if("0".equals( q.getUser_answer() )){
					q.setUser_answer("错误");
				}else if("1".equals( q.getUser_answer() )){
					q.setUser_answer("正确");
				}
			}
			// Null fields become empty elements; for example, a null score yields
			// <sscore></sscore>.
			xml += "<item>" +
								"<id>"+encode(q.getId())+"</id>" +
								"<type>"+ encode(q.getQuestion_type())+"</type>" +
								"<title>"+encode(q.getTitle())+"</title>" +
								"<sanswer>"+encode( q.getAnswer() )+"</sanswer>" +
								"<uanswer>"+encode( q.getUser_answer() )+"</uanswer>" +
								"<sscore>"+encode( q.getScore() )+"</sscore>" +
								"<uscore>"+encode( q.getUscore() )+"</uscore>" +
								"<note>"+encode(note)+"</note>" +
							"</item>";
		}
		
		xml += "</answers>";
		
		return xml;
		
	}
	
	   /**
	    * 空对象置空,并转义XML特殊字符
	    * @param str
	    * @return
	    */
	 public final static String encode(String str){
		 	if(str == null){
		 		return "";
		 	}else{
		 		String tempstr = "";
		 		 // & must be replaced first, or the & inside the later &lt;, &gt; and &quot; would
		 		 // be escaped again. For example, "a<b & c" becomes "a&lt;b &amp; c".
		 		 tempstr=str.replaceAll("&", "&amp;");
		 		 tempstr=tempstr.replaceAll("<", "&lt;");
		 		 tempstr=tempstr.replaceAll(">", "&gt;");
		 		 tempstr=tempstr.replaceAll("\"", "&quot;");
		 		   return   tempstr;
		 	}

	    }

		// 获取考试结果XML

	public static HashMap<String, String> getTestResultUnswer(String xml) {

		/**
		 * 返回数据
		 */
		HashMap<String, String> userAnswer = new HashMap<String, String>();

		try {

			Document doc = parseXml(xml);
			// Only item elements directly under the root answers element are read. A document
			// without totalscore makes next() throw NoSuchElementException, which is not caught
			// here.
			List<?> answerList = doc.selectNodes("/answers/item");
			// 总分
			String totalscore = ((Element) (doc.selectNodes("/answers/totalscore").iterator().next())).getText();


			for (Iterator<?> it = answerList.iterator(); it.hasNext();) {
				Element answer = (Element) it.next();
				// element() returns null when the child is missing, and getTextTrim then throws
				// NullPointerException.
				Element idEle = answer.element("id");
				Element uanEle = answer.element("uanswer");

				String qId = idEle.getTextTrim();
				String uAnswer = uanEle.getTextTrim();

				// With duplicate ids the last item wins. An item whose id is "totalscore" is
				// overwritten by the total put after the loop.
				userAnswer.put(qId, uAnswer);
			}
			userAnswer.put("totalscore", totalscore);
			return userAnswer;
		} catch (DocumentException de) {
			// On a parse error the map comes back empty.
			de.printStackTrace();
		}


    return userAnswer;
	}   

	/**
	 * 解析XML文本,不加载外部实体
	 */
	private static Document parseXml(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity reads as empty input, so nothing outside the string is
				// loaded.
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(text));
	}
}
