#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had: answers the app's calls from data.json, on localhost.
Favourite, like and follow toggle state kept in memory; tracks are kept too. Usage: server.py [port]"""
import json, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qsl, urlsplit

data = json.loads((Path(__file__).parent / 'data.json').read_text(encoding='utf-8'))
videos = {v['id']: v for v in data['videos']}
tracks = []


def toggle(item, key):
    item[key] = 'n' if item.get(key) == 'y' else 'y'
    return item[key] == 'y'


def answer(path, q):
    if path in ('config', 'home', 'user/info'):
        return data[path], 'ok'
    if path == 'system/track':
        tracks.append(q)
        return None, 'ok'
    if path == 'user/follow':
        users = [v['video_user'] for v in videos.values() if v['video_user']['id'] == q.get('id')]
        if not users:
            raise KeyError('没有这个用户')
        on = toggle(users[0], 'is_follow')
        for user in users:
            user['is_follow'] = users[0]['is_follow']
        return {'is_follow': users[0]['is_follow']}, '关注成功' if on else '已取消关注'
    video = videos.get(q.get('id'))
    if video is None:
        raise KeyError('没有这个视频')
    if path == 'movie/detail':
        return video, 'ok'
    if path == 'movie/download':
        return video['file'], 'ok'
    if path == 'movie/favorite':
        on = toggle(video, 'has_favorite')
        return {'has_favorite': video['has_favorite']}, '收藏成功' if on else '已取消收藏'
    if path == 'movie/love':
        on = toggle(video, 'has_love')
        video['love_num'] = str(int(video['love_num']) + (1 if on else -1))
        return {'has_love': video['has_love'], 'love_num': video['love_num']}, '点赞成功' if on else '已取消点赞'
    raise KeyError('没有这个接口')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        try:
            body, msg = answer(url.path.strip('/'), dict(parse_qsl(url.query)))
            code = 200
        except KeyError as e:
            body, msg, code = None, e.args[0], 404
        out = json.dumps({'code': code, 'msg': msg, 'data': body}, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        self.wfile.write(out)


ThreadingHTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
