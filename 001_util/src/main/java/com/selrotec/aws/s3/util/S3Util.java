package com.selrotec.aws.s3.util;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.amazonaws.services.s3.model.StorageClass;
import com.welvolor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers with no shared state. Each call builds its own S3 client from the credentials
 * passed in, so no client is reused between calls.
 */
public class S3Util {

	private static final Logger LOGGER= LoggerFactory.getLogger(S3Util.class); 

	/**
	 * Upload a file to AWS S3.
	 * @param access_key_id
	 * @param secret_access_key
	 * @param bucketName
	 * @param key
	 * @param f
	 * @param reducedRedundancy - reducedRedundancy or normal storage...
	 * @param cannedAcl - if NULL, Amazon S3 defaults
	 */
	public static void put( String access_key_id, String secret_access_key, 
							String bucketName, String key, File f,
							boolean reducedRedundancy,
							CannedAccessControlList cannedAcl ) 
	{
        // A null file is logged as "?".
        LOGGER.info( "put [" + access_key_id + "][" + bucketName + "][" + key + "][" + (f==null?"?":f.getAbsolutePath())  + "]" );

        //connect
		BasicAWSCredentials awsCreds = new BasicAWSCredentials( access_key_id, secret_access_key );
	    AmazonS3 s3Client = endpoint( new AmazonS3Client( awsCreds ) );
	    LOGGER.info( "s3Client=" + s3Client );
	   
	    //upload
	    PutObjectRequest request = new PutObjectRequest( bucketName, key, f);
	
	    //Setting storage to Reduced Redundancy Storage
	    if ( reducedRedundancy ) {
	    	// withStorageClass and withCannedAcl set the option and return the same request, so
	    	// reassigning keeps one request.
	    	request = request.withStorageClass( StorageClass.ReducedRedundancy );
	    }
	    
        //access control
	    if ( cannedAcl != null ) {
	    	request = request.withCannedAcl( cannedAcl );
	    }	    
	    
	    LOGGER.info( "PutObject-->" + request );
	    
	    PutObjectResult result= s3Client.putObject( request );
	    LOGGER.info( "[" + f.getAbsolutePath() + "] uploaded to bucket [" + bucketName + "] as [" + key + "]. Etag=[" + result.getETag() + "]" );
	}
	
	public static void put( String access_key_id, String secret_access_key, 
							String bucketName, String key, String content,
							boolean reducedRedundancy,
							CannedAccessControlList cannedAcl ) 
			throws Exception
	{
		// A null content is uploaded as an empty object instead of failing.
		if ( content == null ) {
			content= "";
		}
		// Created in the default temp directory with a unique name of the form upload.<n>.tmp.
		File f= File.createTempFile("upload.", ".tmp");
		FileUtil.saveTextFile( content, f );
		try {
			put( access_key_id, secret_access_key, bucketName, key, f, reducedRedundancy, cannedAcl );
		} finally {
			// Registered before the delete so that a temp file whose delete fails is still removed
			// when the JVM exits. Runs also when the upload fails.
			f.deleteOnExit();
			f.delete();
		}
	}
	    
	/**
	 * Download a file from AWS S3.
	 * @param access_key_id
	 * @param secret_access_key
	 * @param bucketName
	 * @param key
	 * @param destinationFile
	 */
	public static void get( String access_key_id, String secret_access_key, 
							String bucketName, String key, File destinationFile ) 
	{
		//connect
        BasicAWSCredentials awsCreds = new BasicAWSCredentials( access_key_id, secret_access_key );
        AmazonS3 s3Client = endpoint( new AmazonS3Client( awsCreds ) );
        
        //download
        GetObjectRequest request = new GetObjectRequest( bucketName, key );
        // Writes the object's content into destinationFile. The returned metadata is not used.
        s3Client.getObject( request, destinationFile );
	}
	
    public static String getAsString( String access_key_id, String secret_access_key, 
							 String bucketName, String key ) 
	{
		//connect
        BasicAWSCredentials awsCreds = new BasicAWSCredentials( access_key_id, secret_access_key );
        AmazonS3 s3Client = endpoint( new AmazonS3Client( awsCreds ) );
        
        //download
        return s3Client.getObjectAsString( bucketName, key );
	}

    /**
     * List all objects in a specific bucket, optionally prefixed with a specific string.
     * @param access_key_id
     * @param secret_access_key
     * @param bucketName
     * @param prefix
     * @return the keys of the listed objects, or null if no listing was returned
     */
    public static List<String> listObjects( String access_key_id, String secret_access_key, 
						     				String bucketName, String prefix ) 
	{
    	//log
    	LOGGER.info( "listObjects: [" + access_key_id + "][" + bucketName + "][" + prefix + "]" );

    	//connect
		BasicAWSCredentials awsCreds = new BasicAWSCredentials( access_key_id, secret_access_key );
        AmazonS3 s3= endpoint( new AmazonS3Client( awsCreds ) );
        
        //list
        ObjectListing ol= s3.listObjects( bucketName, prefix );
        // Null means there was no listing or no summaries. An empty listing gives an empty list
        // instead.
        if ( ol == null ) {
        	return null;
        }
        List<S3ObjectSummary> objects= ol.getObjectSummaries();
        if ( objects == null ) {
        	return null;
        }
        List<String> list= new ArrayList<String>();
        // Keys keep the order in which the listing returned them.
        for ( S3ObjectSummary os : objects ) {
        	list.add( os.getKey() );
        }
        // A truncated listing holds one page of keys; the next pages follow until the last.
        while ( ol.isTruncated() ) {
        	ol= s3.listNextBatchOfObjects( ol );
        	for ( S3ObjectSummary os : ol.getObjectSummaries() ) {
        		list.add( os.getKey() );
        	}
        }
		return list;
	}
	

    /**
     * Points the client at the endpoint in the system property s3.endpoint, with path-style access,
     * when it is set; otherwise the client talks to AWS.
     */
    private static AmazonS3Client endpoint( AmazonS3Client s3Client ) {
        String endpoint= System.getProperty( "s3.endpoint" );
        if ( endpoint != null ) {
            s3Client.setEndpoint( endpoint );
            s3Client.setS3ClientOptions( S3ClientOptions.builder().setPathStyleAccess( true ).build() );
        }
        return s3Client;
    }

    public static void main(String[] args) {
        final String access_key_id = ""; //Put Access Key Id here
        final String secret_access_key = ""; //Put Secret Access Key here
        final String bucket= "demo-repo"; 
        
        // Lists only the keys that start with this prefix.
        List<String> list= S3Util.listObjects( access_key_id, secret_access_key, bucket, "SelroTec.dbserver" );
        if ( list != null ) {
        	for ( String s : list  ) {
        		System.out.println( s );
        	}
        }
    }
	
}
