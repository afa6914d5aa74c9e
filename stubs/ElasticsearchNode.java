import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.node.NodeBuilder;

/**
 * Stand-in for the Elasticsearch cluster: a real elasticsearch 1.7.6 node on this machine,
 * cluster "elasticsearch", transport port 9300, HTTP port 9200, data under target/.
 * It runs until its process is stopped.
 * 
 */
public class ElasticsearchNode
{
  public static void main(String[] args)
  {
    NodeBuilder.nodeBuilder().clusterName("elasticsearch").settings(ImmutableSettings.settingsBuilder()
      .put("network.host", "127.0.0.1")
      .put("transport.tcp.port", 9300)
      .put("http.port", 9200)
      .put("discovery.zen.ping.multicast.enabled", false)
      .put("path.data", "target/elasticsearch")).node();
  }
}
