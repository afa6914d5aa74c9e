package sentimentanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.transport.InetSocketTransportAddress;
import org.junit.Test;

/**
 * The update job through SentimentAnalyzer.main, against the stand-in node of stubs/.
 * 
 */
public class ESConnectTest
{
  @Test
  public void mainLabelsEachPostWithMessage() throws Exception
  {
    //START THE NODE IN ITS OWN JVM, WITH THIS JVM'S AGENT
    List <String> command = new ArrayList <String> ();
    command.add(System.getProperty("java.home") + "/bin/java");
    // Copying this JVM's input arguments gives the child the same JVM flags, agents included.
    command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
    command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), "ElasticsearchNode"));
    Process node = new ProcessBuilder(command).inheritIO().start();
    TransportClient client = new TransportClient().addTransportAddress(new InetSocketTransportAddress("127.0.0.1", 9300));
    try
    {
      // Polls at most 120 times, 500 ms apart, so for about 60 seconds, until the client sees a
      // connected node.
      for (int tries = 0; tries < 120 && client.connectedNodes().isEmpty(); tries++)
      {
        Thread.sleep(500);
      }
      client.prepareIndex("banky", "post", "1").setSource("message", "S novou kartou jsem spokojený a platím všude.").get();
      client.prepareIndex("banky", "post", "2").setSource("message", "Zase mi strhli poplatek, jsem naštvaný na banku.").get();
      client.prepareIndex("banky", "post", "3").setSource("author", "Jan").get();
      // The refresh makes the new documents searchable before main runs.
      client.admin().indices().prepareRefresh("banky").get();

      System.setProperty("es.host", "127.0.0.1");
      SentimentAnalyzer.main(new String[0]);

      assertPost(client, "1", "positive", 1);
      assertPost(client, "2", "negative", -1);
      assertEquals(Collections.singletonMap("author", "Jan"), client.prepareGet("banky", "post", "3").get().getSource());
    }
    finally
    {
      // This runs even when an assertion fails, so the client is closed and the node process is
      // killed; waitFor then blocks until that process has exited.
      client.close();
      node.destroy();
      node.waitFor();
    }
  }

  private void assertPost(TransportClient client, String id, String sentiment, int sentimentN)
  {
    Map <String, Object> post = client.prepareGet("banky", "post", id).get().getSource();
    assertEquals(sentiment, post.get("sentiment"));
    assertEquals(sentimentN, post.get("sentimentN"));
    assertTrue((Double) post.get("sentimentWeight") > 0.5);
  }
}
