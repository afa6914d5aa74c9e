/*
 * Scrolls through the documents of the banky Elasticsearch index over the transport client, runs
 * each message through the given Analyzer and writes back a label, a numeric score and a weight.
 * The client is opened in the constructor and closed by endSession after updateSentiment.
 */
package sentimentanalyzer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchType;
import org.elasticsearch.client.Client;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.transport.InetSocketTransportAddress;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.search.SearchHit;

public class ESConnect
{
  private final Client client;
  private final SimpleDateFormat f = new SimpleDateFormat("d.M.yyyy HH:mm:ss");
    
  public ESConnect()
  {
    // Host comes from the es.host system property, falling back to a fixed address; the port is
    // always 9300.
    client = new TransportClient().addTransportAddress(new InetSocketTransportAddress(System.getProperty("es.host", "10.0.0.109"), 9300));    
  }
  
  public void endSession()
  {
    client.close();
  }
    
  public void updateSentiment(Analyzer a)
  {
    // Maps each label to a number, e.g. positive to 1; a label not listed here, such as the empty
    // class returned for empty text, is written with a null sentimentN.
    HashMap cat = new HashMap();
    cat.put("negative", -1);
    cat.put("neutral", 0);
    cat.put("positive", 1);    
    // Scan search with a 30-second scroll keep-alive that returns only the message field; each
    // scroll call below renews the keep-alive.
    SearchResponse scrollResp = client.prepareSearch("banky")
           .setSearchType(SearchType.SCAN)
           .setScroll(new TimeValue(30000))
           .setIndices("banky")
           .addFields("message")
           .setSize(100).execute().actionGet();
    
   long hits = scrollResp.getHits().totalHits();
   System.out.println("totalHits: " + hits);
   long i = 0;
   try
   {
      // The body runs before the test, so the first pass covers the initial response and fetches
      // the next page; the loop ends when a scroll page comes back empty.
      do
      {  
        for (SearchHit hit : scrollResp.getHits())
        {
          i++;                    
          // Hits without a message field are counted but not updated.
          if (hit.fields().containsKey("message"))
          {
            SentimentResult sent = a.detectSentiment(hit.field("message").getValue().toString());
            XContentBuilder json = XContentFactory.jsonBuilder().startObject();
            json.field("sentiment", sent.resultClass);
            json.field("sentimentN", cat.get(sent.resultClass));
            json.field("sentimentWeight", sent.resultWeight);
            json.endObject();
            client.prepareUpdate("banky", hit.getType(), hit.getId()).setDoc(json).execute().actionGet();
          }
          if (i % 1000 == 0)
          {
            System.out.println(f.format(new Date()) + "  " + i + "/" + hits);    
          }            
        }
        scrollResp = client.prepareSearchScroll(scrollResp.getScrollId()).setScroll(new TimeValue(30000)).execute().actionGet();        
      }
      while(scrollResp.getHits().getHits().length != 0);
      System.out.println(f.format(new Date()) + "  " + i + "/" + hits);              
    }
    catch (Exception ex)
    {
      // Any failure ends the scan, so documents not yet reached keep their old values.
      Logger.getLogger(ESConnect.class.getName()).log(Level.SEVERE, null, ex);
    }
    System.out.print("\n");
  }
}
