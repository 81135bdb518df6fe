/*
 * Builds a QuestionInfoEntity from a question's XML. It reads the body and answer texts. For any
 * type other than PANDUAN it also collects each select/item's index and content pairs as options.
 * On a DocumentException the error is only logged, and the entity comes back without the setters
 * below having run.
 */
package com.drateto.bhwy_client.tools;

import com.drateto.bhwy_client.entity.QuestionInfoEntity;
import com.drateto.bhwy_client.entity.QuestionOptionEntity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 测试XML解析
 * 
 */
public class QuestionTools {

	/**
	 * 解析单选或多选XML
	 * @param qId
	 * @param title
	 * @param xmlCore
	 * @param qType
	 * @param score
	 * @return QuestionInfoEntity
	 */
	public static QuestionInfoEntity parserSingleMulti(String qId , String title, String xmlCore, String qType, String score) {
		
		QuestionInfoEntity q_info = new QuestionInfoEntity();
		
		try {
			
			List<QuestionOptionEntity> option_list = new ArrayList<QuestionOptionEntity>();
			
			Document doc = parseXml(xmlCore);
			
			//解析题干
			List body = doc.selectNodes("/question/body");
			// Takes the first /question/body match. With no match, next() throws
			// NoSuchElementException, which the catch below does not handle.
			String body_str = ((Element)body.iterator().next()).getText();
			
			//解析正确答案
			List an = doc.selectNodes("/question/answer");
			String answer_str = ((Element)an.iterator().next()).getText();
			
			// PANDUAN questions, matched case-insensitively, keep an empty option list.
			if( !"PANDUAN".equalsIgnoreCase(qType) ){
				//开始解析答案开始处
				List items = doc.selectNodes("/question/select/item");
				
				Iterator it = items.iterator();
				while(it.hasNext()) {
						Element item_element = (Element) it.next();
					   
					   //根据条件获取相应的节点。
					   Iterator index_it  = item_element.elementIterator("index");
					   Iterator content_it = item_element.elementIterator("content");
					   
					   //开始解析指定节点的信息。
					   while(index_it.hasNext()) {
					       
							QuestionOptionEntity option = new QuestionOptionEntity();
							
					       	Element index = (Element)index_it.next();
					        // Index and content are paired by position within one item; an item
					        // with more index than content children makes content_it.next() throw.
					        Element content = (Element)content_it.next();
					        	
					        String index_str = index.getText();
					        String content_str = content.getText();
					        	
					        option.setIndex(index_str); //设置Option属性
					        option.setContent(content_str);
					        
					        option_list.add(option); //将其放入Option列表	
					    }
					 }
			//结束解析答案结束处
			}
			
			q_info.setId(qId); //设置题目ID
			q_info.setTitle(title);
			// String.replace is literal, so every '|' is removed: "A|C" becomes "AC".
			q_info.setAnswer(answer_str.replace("|", "")); //设置正确答案
			q_info.setQuestion_body(body_str);  //设置题干
			q_info.setOptions(option_list); //设置选项
			q_info.setScore(score);
			q_info.setQuestion_type(qType);
		
		} catch (DocumentException e) {
			e.printStackTrace();
		} 
		
		return q_info;
		
	}

	/**
	 * 解析XML文本,不加载外部实体
	 */
	private static Document parseXml(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity resolves to empty input, so DOCTYPE or entity references
				// fetch nothing from files or the network.
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(text));
	}

}
